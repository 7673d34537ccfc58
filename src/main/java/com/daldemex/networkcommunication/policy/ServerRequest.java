/*
 * Bundles what the manager needs to send one request. It holds the request, an expected-result
 * instance whose class is used to parse the JSON reply, the callback, a timeout and a cancel flag.
 * The manager's async task checks the flag before sending and again before delivering. updateToken
 * copies the current token from the shared login info into the request.
 */
package com.daldemex.networkcommunication.policy;

import com.daldemex.networkcommunication.dataparse.Request;
import com.daldemex.networkcommunication.dataparse.RequestResult;

public class ServerRequest {
    private Request mRequest;
    private RequestResult mExpectResult;
    private RequestCallback mCallBack;
    private int requestTimeOut;
    /**
     * Timeout in the form the three-argument constructor uses; nothing shown here converts its
     * unit.
     */
    private static final int TIME_OUT = 5000;
    private boolean canceled;

    public ServerRequest(Request request, RequestResult expectResult, RequestCallback callBack) {
        this(request, expectResult, callBack, TIME_OUT, false);
    }

    public ServerRequest(Request request, RequestResult expectResult, RequestCallback callBack, int timeOut, boolean canceled) {
        mRequest = request;
        mExpectResult = expectResult;
        mCallBack = callBack;
        requestTimeOut = timeOut;
        this.canceled = canceled;
    }

    /**
     * RequestProxy's constructor calls this implicitly, leaving every field at its default, since
     * the proxy overrides the getters it needs.
     */
    public ServerRequest() {

    }

    public Request getRequest() {
        return mRequest;
    }

    public RequestResult getExpectRequestResult() {
        return mExpectResult;
    }

    public RequestCallback getDataCallback() {
        return mCallBack;
    }

    public void updateToken() {
        LoginInfo info = ServerRequestManager.getServerRequestManager().getLoginInfo();
        String token = info.getToken().access_token;
        mRequest.updateToken(token);
    }

    public int getRequestTimeOut() {
        return requestTimeOut;
    }

    /**
     * Setting this after submission prevents sending if the task has not started yet, and drops
     * the result if it has.
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
