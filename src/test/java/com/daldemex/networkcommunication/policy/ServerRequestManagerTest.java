/*
 * Robolectric tests of the request layer around the ServerRequestManager singleton. They cover
 * refreshing an expired access token before a waiting call is sent, and sending this device back
 * to log in after the same account logs in with another device id. They also cover passing a
 * refused reply on to the waiting callback as a failure, treating a login file with nothing saved
 * as valid, and timing out an upload to a socket that never answers. The timeout test puts back
 * the server URL it changes on the shared manager.
 */
package com.daldemex.networkcommunication.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.daldemex.cws.AppTestSupport;
import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.HomePageDataRequestResult;
import com.daldemex.cws.dataparse.datatype.IovBaseRequest;
import com.daldemex.cws.dataparse.datatype.LoginRequestResult;
import com.daldemex.cws.dataparse.datatype.UserIconModifyRequest;
import com.daldemex.cws.dataparse.datatype.UserIconModifyRequestResult;
import com.daldemex.cws.registerlogin.LoginActivity;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ServerRequestManagerTest {

    /** A waiting screen's callback: records which of its methods the reply reached. */
    static class Waiting implements RequestCallback {
        /**
         * Null until a callback runs; afterwards it is "valid", "failed" or "network", and the
         * last call wins.
         */
        String reached;
        /**
         * Set by onReplyValidData and onReplyFailedResult; onRequestFailed leaves it unchanged.
         */
        RequestResult data;

        public void onReplyValidData(RequestResult result) {
            reached = "valid";
            data = result;
        }

        public void onReplyFailedResult(RequestResult result) {
            reached = "failed";
            data = result;
        }

        public void onRequestFailed(ServerReply.RequestFailed failContent) {
            reached = "network";
        }
    }

    private static LoginInfo info() {
        // Each check reads the singleton's login info at the moment it runs.
        return ServerRequestManager.getServerRequestManager().getLoginInfo();
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheWaitingCallSentWithTheNewOne() {
        Context app = RuntimeEnvironment.getApplication();
        AppTestSupport.loginNewAccount(app, "13940000041", "secret441");
        String old = info().getToken().access_token;
        // Keeps the token string but passes 0 as AccessToken's second argument, which the test
        // relies on to make the token expired.
        info().updateToken(new AccessToken(old, 0));

        // The request is built with the old token; after the send, this same object is expected to
        // carry the new one.
        IovBaseRequest index = new IovBaseRequest(old, "90133968", "user", "index", DeviceInfo.currentTimeSeconds());
        AppTestSupport.send(app, index, new HomePageDataRequestResult());
        assertNotEquals(old, info().getToken().access_token);
        // The refreshed token must be written into the request object itself, not only into the
        // login info.
        assertEquals(info().getToken().access_token, index.access_token);
        assertTrue(info().isValid());
    }

    @Test
    public void aLoginOnAnotherDeviceSendsThisOneBackToLogIn() {
        Context app = RuntimeEnvironment.getApplication();
        AppTestSupport.loginNewAccount(app, "13940000042", "secret442");
        // The same number and password are sent with the device id second-device; the test expects
        // this to supersede the token this device holds.
        AppTestSupport.send(app, AppTestSupport.loginRequest("second-device", "13940000042", "secret442"),
                new LoginRequestResult());

        // A plain Activity gives requestData a screen on which the dialog can appear.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Waiting waiting = new Waiting();
        ServerRequestManager.getServerRequestManager().requestData(screen, new ServerRequest(new IovBaseRequest(
                info().getToken().access_token, "90133968", "user", "index", DeviceInfo.currentTimeSeconds()),
                new HomePageDataRequestResult(), waiting));
        // The reply arrives asynchronously, so the test polls until the latest dialog is showing.
        AppTestSupport.waitUntil("the log-in-again dialog",
                () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您当前登录的用户已在其他地方登录，请重新登录！",
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // Clicking the dialog_findpsw button must open LoginActivity and dismiss the dialog.
        dialog.findViewById(R.id.dialog_findpsw).performClick();
        AppTestSupport.opened(LoginActivity.class);
        assertFalse(dialog.isShowing());
        // The waiting callback must not be reached at all when the user is sent back to log in.
        assertNull(waiting.reached);
    }

    @Test
    public void aRefusedRefreshReachesTheWaitingCallAsAFailure() {
        AppTestSupport.loginNewAccount(RuntimeEnvironment.getApplication(), "13940000043", "secret443");
        IovBaseRequest call = new IovBaseRequest(info().getToken().access_token, "90133968", "user", "index",
                DeviceInfo.currentTimeSeconds());
        Waiting waiting = new Waiting();
        // The proxy is built directly, so its data callback can be handed a refusal without any
        // server reply.
        RequestProxy proxy = new RequestProxy(RuntimeEnvironment.getApplication(),
                new ServerRequest(call, new HomePageDataRequestResult(), waiting));
        RequestFailResult refused = new RequestFailResult();
        refused.result = "FAIL";
        refused.error_code = 1002;
        refused.error_msg = "参数错误";
        proxy.getDataCallback().onReplyFailedResult(refused);
        assertEquals("failed", waiting.reached);
        // The failure passed on must carry the original call object as its request.
        assertSame(call, waiting.data.request);
    }

    @Test
    public void aLoginInfoWithNothingSavedYetIsValid() {
        // No file exists at this path, and with nothing saved isValid must still return true.
        assertTrue(new LoginInfo(RuntimeEnvironment.getApplication().getFilesDir() + "/none", true).isValid());
    }

    @Test
    public void anUploadToAServerThatNeverAnswersTimesOut() throws Exception {
        ServerRequestManager manager = ServerRequestManager.getServerRequestManager();
        String url = manager.getServerUrl();
        // Port 0 lets the system pick a free port. The socket listens but the test never accepts
        // or answers, so the request gets no reply.
        try (ServerSocket silent = new ServerSocket(0)) {
            manager.setServerUrl("http://127.0.0.1:" + silent.getLocalPort() + "/api_v1.php");
            File icon = File.createTempFile("icon", ".png");
            ServerRequest upload = new ServerRequest(new UserIconModifyRequest("token", "90133968", "user", "infoSave",
                    DeviceInfo.currentTimeSeconds(), "avatar", "", icon.getPath()), new UserIconModifyRequestResult(), null,
                    500, false);
            // A separate thread with a 10 s cap, so a request that never times out fails the test
            // with a TimeoutException instead of hanging it.
            ServerReply reply = Executors.newSingleThreadExecutor().submit(() -> HttpUtils.sendRequest(upload))
                    .get(10, TimeUnit.SECONDS);
            assertEquals(ServerReply.RequestFailed.REQUEST_TIMEOUT, reply.mFailedReason.type);
        } finally {
            // Restores the singleton's previous URL for the tests that follow.
            manager.setServerUrl(url);
        }
    }
}
