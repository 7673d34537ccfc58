/*
 * Walks through registration on the stub server. The captcha must match before an SMS code is
 * requested, and the code the server recorded is typed in to register. Success opens the login
 * screen with the phone filled in, and the new password then logs in. A wrong captcha keeps the
 * dialog open with an error and sends nothing, and a wrong SMS code shows the server's message.
 * The agreement link opens a web page of a local asset, and the same intent also drives
 * ProtocolActivity.
 */
package com.daldemex.cws.registerlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.daldemex.cws.AppTestSupport;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.LoginRequestResult;
import com.daldemex.cws.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class IOVRegisterActivityTest {

    /** Opens the register screen and fills in the phone and the password twice. */
    private static IOVRegisterActivity filledIn(String phone, String password) {
        // The server is started before the screen, so the code and register requests of the tests
        // below have somewhere to go.
        AppTestSupport.startServer();
        IOVRegisterActivity register = Robolectric.buildActivity(IOVRegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.EditTextPhone)).setText(phone);
        ((EditText) register.findViewById(R.id.EditTextPass)).setText(password);
        ((EditText) register.findViewById(R.id.EditTextPass2)).setText(password);
        return register;
    }

    @Test
    public void registerWithTheCaptchaAndTheSmsCodeCreatesTheAccount() {
        IOVRegisterActivity register = filledIn("13940000021", "secret421");
        register.getCodeButton.performClick();
        Dialog captcha = ShadowDialog.getLatestDialog();
        AccountScreens.enterCaptcha(captcha, AccountScreens.captchaCode(captcha));
        // A correct code closes the captcha dialog before any network reply arrives.
        assertFalse(captcha.isShowing());
        AppTestSupport.waitUntil("the countdown", () -> register.getCodeButton.getText().toString().endsWith("(S)"));
        // The button stays disabled while the countdown runs, which blocks a second request.
        assertFalse(register.getCodeButton.isEnabled());

        register.codeEdit.setText(ApiServer.lastVerifyCode("13940000021", ModeConstants.MODE_REGISTER));
        // The register button is enabled once phone, both passwords and the code are filled in.
        assertTrue(register.registerButton.isEnabled());
        register.registerButton.performClick();
        // opened returns the started intent, which is reused below to build the login screen with
        // its extras.
        Intent next = AppTestSupport.opened(LoginActivity.class);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("13940000021", ((EditText) login.findViewById(R.id.login_user_et)).getText().toString());
        // The login goes straight to the server, proving the account exists with this password.
        assertTrue(AccountScreens.login(register, "13940000021", "secret421") instanceof LoginRequestResult);
    }

    @Test
    public void aWrongCaptchaSendsNoCodeAndAWrongSmsCodeShowsTheServersMessage() {
        IOVRegisterActivity register = filledIn("13940000022", "secret422");
        register.getCodeButton.performClick();
        Dialog captcha = ShadowDialog.getLatestDialog();
        AccountScreens.enterCaptcha(captcha, "0000");
        // After a mismatch the same dialog stays open with its error shown, and no code is
        // recorded for the phone.
        assertTrue(captcha.isShowing());
        assertEquals(View.VISIBLE, captcha.findViewById(R.id.verify_error).getVisibility());
        assertNull(ApiServer.lastVerifyCode("13940000022", ModeConstants.MODE_REGISTER));

        // Retrying in the same dialog with the code of the image it shows now succeeds.
        AccountScreens.enterCaptcha(captcha, AccountScreens.captchaCode(captcha));
        AppTestSupport.waitUntil("the SMS code",
                () -> ApiServer.lastVerifyCode("13940000022", ModeConstants.MODE_REGISTER) != null);
        String sent = ApiServer.lastVerifyCode("13940000022", ModeConstants.MODE_REGISTER);
        // Picks a six-digit code that surely differs from the one sent. If the server sent
        // "000000" the test types "111111", and otherwise "000000".
        register.codeEdit.setText(sent.equals("000000") ? "111111" : "000000");
        register.registerButton.performClick();
        AppTestSupport.waitUntil("the server's message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused code no activity was started, so the login screen did not open.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void theAgreementLinksShowTheAgreement() {
        Context app = RuntimeEnvironment.getApplication();
        IOVRegisterActivity register = Robolectric.buildActivity(IOVRegisterActivity.class).setup().get();
        register.findViewById(R.id.car_protocol).performClick();
        Intent open = AppTestSupport.opened(WebViewActivity.class);

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        // The web page loads a local asset, and the bottom bar is hidden on it.
        assertEquals("file:///android_asset/protocole.html",
                shadowOf((WebView) page.findViewById(R.id.main_webview)).getLastLoadedUrl());
        assertEquals("使用协议和隐私政策",
                ((TextView) page.findViewById(R.id.textview_topview_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.about_us_bottom).getVisibility());

        // Copies the link's intent, extras included, and points it at ProtocolActivity, so both
        // screens get the same input.
        ProtocolActivity text = Robolectric.buildActivity(ProtocolActivity.class,
                new Intent(open).setClass(app, ProtocolActivity.class)).setup().get();
        assertTrue(((TextView) text.findViewById(R.id.protocal_txt)).getText().toString().contains("用户协议"));
        assertEquals(View.GONE, text.findViewById(R.id.protocol_bottom).getVisibility());
    }
}
