/*
 * Checks the login screen against the stub server and the shared request manager. Typing a known
 * phone loads its uploaded avatar. A successful login replaces the session id, saves the phone and
 * the encrypted password under "logininfo", and opens the home screen. An empty phone or a wrong
 * password shows a message, saves no password and keeps the phone for the next screen. A login
 * still works after a log-out and after the token has aged.
 */
package com.daldemex.cws.registerlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.daldemex.cws.AppTestSupport;
import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.IovBaseRequest;
import com.daldemex.cws.dataparse.datatype.LogoutRequestResult;
import com.daldemex.cws.dataparse.datatype.UserIconModifyRequest;
import com.daldemex.cws.dataparse.datatype.UserIconModifyRequestResult;
import com.daldemex.networkcommunication.policy.AccessToken;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void logInShowsTheAvatarStoresTheLoginAndOpensTheMainScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppTestSupport.loginNewAccount(app, "13940000011", "secret411");
        // The LoginInfo held by the shared manager stays the same object, so its sid can be
        // compared before and after the screen's login.
        LoginInfo info = ServerRequestManager.getServerRequestManager().getLoginInfo();
        File png = new File(app.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 64×64 PNG is enough for the server to store an avatar different from the default
            // image.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppTestSupport.send(app, new UserIconModifyRequest(AppTestSupport.token(), "90133968", "user",
                "infoSave", DeviceInfo.currentTimeSeconds(), "avatar", "", png.getPath()),
                new UserIconModifyRequestResult());
        // Taken after the setup login, so a change later can only come from the screen's login.
        String firstSid = info.getSid();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button button = login.findViewById(R.id.login_button);
        ImageView head = login.findViewById(R.id.login_head_img);
        ((EditText) login.findViewById(R.id.login_user_et)).setText("13940000011");
        // With only the phone typed the button stays disabled. The next test shows that a password
        // alone enables it.
        assertFalse(button.isEnabled());
        // The avatar changes from the default drawable only once the typed phone's uploaded image
        // has been fetched.
        AppTestSupport.waitUntil("the account's avatar",
                () -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.login_head_img);
        ((EditText) login.findViewById(R.id.login_psw_et)).setText("secret411");
        assertTrue(button.isEnabled());
        button.performClick();

        AppTestSupport.opened(IOVMainActivity.class);
        assertNotEquals(firstSid, info.getSid());
        SharedPreferences saved = app.getSharedPreferences("logininfo", 0);
        assertEquals("13940000011", saved.getString("user", ""));
        // The saved password must equal the helper's encrypted form, not the plain text.
        assertEquals(AppTestSupport.encryptedPassword("secret411"), saved.getString("psw", ""));
    }

    @Test
    public void thePasswordTurnsTheButtonOnAWrongOneShowsTheServersMessageAndThePhoneIsKept() {
        Context app = RuntimeEnvironment.getApplication();
        AppTestSupport.loginNewAccount(app, "13940000012", "secret412");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button button = login.findViewById(R.id.login_button);
        ((EditText) login.findViewById(R.id.login_psw_et)).setText("wrong412");
        assertTrue(button.isEnabled());
        button.performClick();
        // The button is enabled by the password alone, so an empty phone is only caught on click,
        // by a toast.
        assertEquals("用户不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_user_et)).setText("13940000012");
        button.performClick();

        AppTestSupport.waitUntil("the server's message", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login saves no password.
        assertEquals("", app.getSharedPreferences("logininfo", 0).getString("psw", ""));
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A new login screen still shows the phone from the failed attempt.
        assertEquals("13940000012", ((EditText) again.findViewById(R.id.login_user_et)).getText().toString());
    }

    @Test
    public void afterALogOutAndAnAgedTokenTheLoginScreenStillLogsIn() {
        Context app = RuntimeEnvironment.getApplication();
        AppTestSupport.loginNewAccount(app, "13940000013", "secret413");
        LoginInfo info = ServerRequestManager.getServerRequestManager().getLoginInfo();
        // Logs out on the server first, so the screen must start a fresh session instead of
        // reusing the old one.
        AppTestSupport.send(app, new IovBaseRequest(AppTestSupport.token(), "YOUR_CLIENT_ID", "user", "logout",
                DeviceInfo.currentTimeSeconds()), new LogoutRequestResult());
        // Keeps the access string but gives the token 0 as its second value, the aged token the
        // test's name describes.
        info.updateToken(new AccessToken(info.getToken().access_token, 0));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_et)).setText("13940000013");
        ((EditText) login.findViewById(R.id.login_psw_et)).setText("secret413");
        login.findViewById(R.id.login_button).performClick();
        AppTestSupport.opened(IOVMainActivity.class);
    }
}
