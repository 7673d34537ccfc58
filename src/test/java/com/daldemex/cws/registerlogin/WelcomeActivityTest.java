/*
 * Robolectric tests of how the splash screen picks the next screen from the "user" and "psw"
 * entries in the logininfo shared preferences. With nothing saved, it must open LoginActivity.
 * With a saved name and encrypted password that the server accepts, it must log in again and open
 * IOVMainActivity; the new login shows as a changed session id on the shared LoginInfo. With a
 * wrong password it falls back to LoginActivity. With a blank password it also falls back, without
 * sending any login request.
 */
package com.daldemex.cws.registerlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.daldemex.cws.AppTestSupport;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void withoutSavedLoginTheSplashOpensTheLoginScreen() throws Exception {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = null;
        // The splash moves on only after a delay, so the test polls for up to ten seconds. Every
        // 100 ms it runs the pending main-looper tasks and checks whether an activity was started.
        long deadline = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash screen opened nothing", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withSavedLoginTheSplashLogsInAndOpensTheMainScreen() {
        Context app = RuntimeEnvironment.getApplication();
        AppTestSupport.loginNewAccount(app, "13940000001", "secret41");
        // info is the object that the splash's own login updates, so reading its sid again
        // afterwards shows whether a new session was granted.
        LoginInfo info = ServerRequestManager.getServerRequestManager().getLoginInfo();
        String firstSid = info.getSid();
        saveLogin(app, "13940000001", "secret41");

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        AppTestSupport.opened(IOVMainActivity.class);
        assertNotEquals("the splash's own login gives a new session", firstSid, info.getSid());
    }

    @Test
    public void aRefusedOrLoggedOutLoginFallsBackToTheLoginScreen() {
        Context app = RuntimeEnvironment.getApplication();
        AppTestSupport.loginNewAccount(app, "13940000002", "secret42");
        // The saved password differs from the account's real one, so the splash's login is
        // refused.
        saveLogin(app, "13940000002", "changed42");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        AppTestSupport.opened(LoginActivity.class);

        // After a log-out the name stays and the password is blank (a new String, as read back
        // from the prefs file): no login is tried.
        app.getSharedPreferences("logininfo", 0).edit().putString("psw", new String()).commit();
        // Clearing the log first means the count below sees only what the second splash logged.
        ShadowLog.clear();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        AppTestSupport.opened(LoginActivity.class);
        // Requests are logged under the HttpUtils tag with their type in the message, so no
        // LoginRequest entry means the blank password stopped the login before any request.
        assertEquals(0, ShadowLog.getLogsForTag("HttpUtils").stream()
                .filter(log -> log.msg.contains("LoginRequest")).count());
    }

    /** Stores the name and encrypted password as LoginActivity does after a successful login. */
    private static void saveLogin(Context app, String phone, String password) {
        app.getSharedPreferences("logininfo", 0).edit().putString("user", phone)
                .putString("psw", AppTestSupport.encryptedPassword(password)).commit();
    }
}
