package com.daldemex.cws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.daldemex.cws.dataparse.datatype.LoginRequest;
import com.daldemex.cws.dataparse.datatype.LoginRequestResult;
import com.daldemex.cws.dataparse.datatype.RegistRequest;
import com.daldemex.cws.dataparse.datatype.RegistRequestResult;
import com.daldemex.cws.dataparse.datatype.VerifyDateRequest;
import com.daldemex.cws.dataparse.datatype.VerifyDateRequestResult;
import com.daldemex.cws.registerlogin.ModeConstants;
import com.daldemex.cws.views.WheelView;
import com.daldemex.networkcommunication.dataparse.Request;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.AccessToken;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Test helpers: the server stand-in, waiting for the app's background work, requests and a logged-in account,
 * taps, texts and the screens the app opens.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static void startServer() {
        ApiServer.startOnce();
    }

    /** Runs the main looper (where the app's replies and timers land) until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        waitUntil(what, 0, condition);
    }

    /**
     * The same, moving the app's clock on by tickMillis before each check: for a state the app's own timers
     * bring about (e.g. 300 ms when the check itself asks the server).
     */
    public static void waitUntil(String what, long tickMillis, BooleanSupplier condition) {
        // The limit is 15 s of real time, however far tickMillis moves the app's clock.
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (tickMillis > 0) {
                // The clock moves after idle, so timers due by then run at the next pass's idle,
                // before the next check.
                SystemClock.sleep(tickMillis);
            }
            // Checked after idle, so replies already posted to the main looper are counted.
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // A short real pause lets background threads post their replies.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The logged-in account's access token. */
    public static String token() {
        return ServerRequestManager.getServerRequestManager().getLoginInfo().getToken().access_token;
    }

    /**
     * Hands one request to the app's ServerRequestManager without waiting; [0] then holds what reached the
     * callback: the reply (valid or FAIL) or the network failure.
     */
    public static Object[] submit(Context context, Request request, RequestResult expected) {
        // An array, so the callback can write to it. It stays null until a callback runs.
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
        return reply;
    }

    /** Sends one request and waits for what reaches its callback (see submit). */
    public static Object reply(Context context, Request request, RequestResult expected) {
        Object[] reply = submit(context, request, expected);
        // A timeout names the request by its c and a fields.
        waitUntil(request.c + "/" + request.a, () -> reply[0] != null);
        return reply[0];
    }

    /** Sends one request through the app's ServerRequestManager and returns its valid reply. */
    public static <T extends RequestResult> T send(Context context, Request request, T expected) {
        Object reply = reply(context, request, expected);
        // Passes when the reply is the expected object itself, or of its class with a result other
        // than "FAIL". A RequestFailed makes it fail.
        assertTrue(request.c + "/" + request.a + " failed: " + describe(reply), reply == expected
                || expected.getClass().isInstance(reply) && !"FAIL".equals(((RequestResult) reply).result));
        @SuppressWarnings("unchecked")
        T result = (T) reply;
        return result;
    }

    private static String describe(Object reply) {
        // Results are shown as JSON, so a failure message shows every field.
        return reply instanceof RequestResult ? new com.google.gson.Gson().toJson(reply) : String.valueOf(reply);
    }

    /** The key the app encrypts passwords with. */
    private static String passwordKey() {
        // This must match the app's own key, or encrypted passwords would differ from those the
        // app sends.
        return DeviceInfo.md5("YOUR_KEY_SEED").substring(0, 16);
    }

    /** The password as the app encrypts it (for public/login and the saved login). */
    public static String encryptedPassword(String password) {
        return DeviceInfo.encrypt(passwordKey(), password);
    }

    /** public/login as the app sends it from a device with that token. */
    public static LoginRequest loginRequest(String deviceToken, String phone, String password) {
        // The access token is empty, as login is sent before the account has one.
        return new LoginRequest("", "YOUR_APP_ID", "public", "login", DeviceInfo.currentTimeSeconds(), deviceToken,
                "android", phone, passwordKey(), encryptedPassword(password));
    }

    /** Registers an account through the app's own requests, logs it in and keeps its token in LoginInfo. */
    public static void loginNewAccount(Context context, String phone, String password) {
        startServer();
        // The device token comes from LoginInfo, so register and login use the app's own device.
        LoginInfo info = ServerRequestManager.getServerRequestManager().getLoginInfo();
        // verify runs first, so the server holds a code for this phone before register asks for
        // it.
        send(context, new VerifyDateRequest("", "90133968", "public", "verify", DeviceInfo.currentTimeSeconds(), phone,
                ModeConstants.MODE_REGISTER), new VerifyDateRequestResult());
        // The code is read back from ApiServer, as register needs the one verify just issued.
        send(context, new RegistRequest("", "90133968", "public", "register", DeviceInfo.currentTimeSeconds(),
                info.getDeviceToken(), "android", phone, passwordKey(), encryptedPassword(password),
                ApiServer.lastVerifyCode(phone, ModeConstants.MODE_REGISTER)), new RegistRequestResult());
        LoginRequestResult login = send(context, loginRequest(info.getDeviceToken(), phone, password),
                new LoginRequestResult());
        // Stored in LoginInfo, so the app's later requests run as this account.
        info.setUidAndSid(login.user_id, login.sid);
        info.updateToken(new AccessToken(login.access_token, login.expire_in));
    }

    /** Taps a view, which must be on screen (as a person would). */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Fails instead of clicking a hidden view, which performClick alone would allow.
        assertTrue("not on screen: " + activity.getResources().getResourceEntryName(id), view.isShown());
        view.performClick();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Turns the province and city wheels of the city dialog (citywheel_dialog_layout) and confirms. */
    public static void chooseCity(Dialog cities, int province, int city) {
        ((WheelView) cities.findViewById(R.id.citywheel_city)).setCurrentItem(province);
        ((WheelView) cities.findViewById(R.id.citywheel_city2)).setCurrentItem(city);
        // setCurrentItem tells the wheels' changing listeners as a scroll would, and ignores an
        // index past the end.
        cities.findViewById(R.id.citywheel_OK).performClick();
    }

    /** The next Activity the app started (from any context), waiting for it while the app's replies come in. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // Sees starts from any context through the application. Each call takes one started intent
        // off the queue.
        waitUntil("the next screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next Activity the app started, which must be that screen. */
    public static Intent opened(Class<?> screen) {
        Intent next = nextStarted();
        // Compares class names, so the screen must be exactly that class, not a subclass.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps the view and returns the screen it opened, which must be that one. */
    public static Intent opens(View tapped, Class<?> screen) {
        tapped.performClick();
        return opened(screen);
    }
}
