package com.daldemex.cws;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.daldemex.cws.dataparse.datatype.LoginRequest;
import com.daldemex.cws.dataparse.datatype.LoginRequestResult;
import com.daldemex.cws.dataparse.datatype.RegistRequest;
import com.daldemex.cws.dataparse.datatype.RegistRequestResult;
import com.daldemex.cws.dataparse.datatype.VerifyDateRequest;
import com.daldemex.cws.dataparse.datatype.VerifyDateRequestResult;
import com.daldemex.cws.registerlogin.ModeConstants;
import com.daldemex.networkcommunication.dataparse.Request;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.AccessToken;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/** Test helpers: the server stand-in, waiting for the app's background work, a logged-in account. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static void startServer() {
        ApiServer.startOnce();
    }

    /** Runs the main looper (where the app's replies and timers land) until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Sends one request through the app's ServerRequestManager and returns its valid reply. */
    public static <T extends RequestResult> T send(Context context, Request request, T expected) {
        final Object[] reply = new Object[1];
        RequestCallback callback = new RequestCallback() {
            public void onReplyValidData(RequestResult data) {
                reply[0] = data;
            }

            public void onReplyFailedResult(RequestResult data) {
                reply[0] = data;
            }

            public void onRequestFailed(ServerReply.RequestFailed error) {
                reply[0] = error;
            }
        };
        ServerRequestManager.getServerRequestManager().requestData(context, new ServerRequest(request, expected, callback));
        waitUntil(request.c + "/" + request.a, () -> reply[0] != null);
        assertTrue(request.c + "/" + request.a + " failed: " + describe(reply[0]), reply[0] == expected
                || expected.getClass().isInstance(reply[0]) && !"FAIL".equals(((RequestResult) reply[0]).result));
        @SuppressWarnings("unchecked")
        T result = (T) reply[0];
        return result;
    }

    private static String describe(Object reply) {
        return reply instanceof RequestResult ? new com.google.gson.Gson().toJson(reply) : String.valueOf(reply);
    }

    /** Registers an account through the app's own requests, logs it in and keeps its token in LoginInfo. */
    public static void loginNewAccount(Context context, String phone, String password) {
        startServer();
        LoginInfo info = ServerRequestManager.getServerRequestManager().getLoginInfo();
        send(context, new VerifyDateRequest("", "90133968", "public", "verify", DeviceInfo.currentTimeSeconds(), phone,
                ModeConstants.MODE_REGISTER), new VerifyDateRequestResult());
        String key = DeviceInfo.md5("YOUR_KEY_SEED").substring(0, 16);
        send(context, new RegistRequest("", "90133968", "public", "register", DeviceInfo.currentTimeSeconds(),
                info.getDeviceToken(), "android", phone, key, DeviceInfo.encrypt(key, password),
                ApiServer.lastVerifyCode(phone, ModeConstants.MODE_REGISTER)), new RegistRequestResult());
        LoginRequestResult login = send(context, new LoginRequest("", "YOUR_APP_ID", "public", "login",
                DeviceInfo.currentTimeSeconds(), info.getDeviceToken(), "android", phone, key,
                DeviceInfo.encrypt(key, password)), new LoginRequestResult());
        info.setUidAndSid(login.user_id, login.sid);
        info.updateToken(new AccessToken(login.access_token, login.expire_in));
    }
}
