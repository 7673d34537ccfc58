/*
 * Stands in for a request whose login token has expired, sending a token refresh first and then
 * the original request. The manager sends the proxy like any request, but the overridden getters
 * expose the inner refresh request, so the refresh is what goes over the network. The proxy is
 * that refresh's callback. On success it stores the new token in the shared login info, copies it
 * into the wrapped request and resubmits it through the manager; on failure it reports to the
 * wrapped request's callback.
 */
package com.daldemex.networkcommunication.policy;

import android.content.Context;
import android.util.Log;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.networkcommunication.dataparse.Request;
import com.daldemex.networkcommunication.dataparse.RequestResult;

public class RequestProxy extends ServerRequest implements RequestCallback {
    private static final String TAG = "RequestProxy";
    private ServerRequest mTokenRefresh;
    public ServerRequest mRequest;
    private Context mContext;

    public RequestProxy(Context context, ServerRequest request) {
        mContext = context;
        mRequest = request;
        // The refresh signature is the md5 of the current access token, sid, user id, app secret
        // and timestamp concatenated in that order; the same timestamp is sent in the request so
        // both sides hash identical input.
        LoginInfo info = ServerRequestManager.getServerRequestManager().getLoginInfo();
        int user_id = info.getUserId();
        String sid = info.getSid();
        long timestamp = DeviceInfo.currentTimeSeconds();
        String old_token = info.getToken().access_token;
        String refresh_token = DeviceInfo.md5(info.getToken().access_token + sid + user_id + Config.APP_SECRET + timestamp);
        TokenRefreshRequest tokenRefresh = new TokenRefreshRequest(old_token, "YOUR_APP_ID", "public", "refToken", timestamp,
                user_id, sid, refresh_token);
        // Passing this as the callback routes the refresh reply back into the proxy rather than to
        // the caller of the wrapped request.
        mTokenRefresh = new ServerRequest(tokenRefresh, new TokenRefreshRequestResult(), this);
    }

    @Override
    public RequestCallback getDataCallback() {
        // The manager's task reads the callback through this getter, so it receives the proxy
        // itself.
        return mTokenRefresh.getDataCallback();
    }

    @Override
    public RequestResult getExpectRequestResult() {
        return mTokenRefresh.getExpectRequestResult();

    }

    @Override
    public Request getRequest() {
        return mTokenRefresh.getRequest();

    }

    @Override
    public void onReplyValidData(RequestResult result) {
        Log.i(TAG, "onReplyValidData ...");
        LoginInfo info = ServerRequestManager.getServerRequestManager().getLoginInfo();
        // The cast relies on the expected result type given to mTokenRefresh in the constructor.
        TokenRefreshRequestResult tokenResult = (TokenRefreshRequestResult) result;
        info.updateToken(new AccessToken(tokenResult.access_token, tokenResult.expire_in));
        // This must follow info.updateToken, because ServerRequest.updateToken copies the token
        // out of the shared login info.
        mRequest.updateToken();
        ServerRequestManager.getServerRequestManager().requestData(mContext, mRequest);
    }

    @Override
    public void onReplyFailedResult(RequestResult result) {
        Log.w(TAG, "onReplyFailedResult ...");
        // Refresh failures are reported to the wrapped request's callback, tagged with the wrapped
        // request.
        result.request = mRequest.getRequest();
        mRequest.getDataCallback().onReplyFailedResult(result);
    }

    @Override
    public void onRequestFailed(ServerReply.RequestFailed reason) {
        Log.w(TAG, "onRequestFailed ...");
        // Network-level failures of the refresh are passed on unchanged.
        mRequest.getDataCallback().onRequestFailed(reason);
    }

}
