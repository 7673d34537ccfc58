/*
 * Covers the password-reset screen against the stub server. A reset uses the captcha dialog and
 * then an SMS code issued in reset mode. After a successful reset the login screen opens, the new
 * password logs in and the old one is refused. A phone with no account gets the server's
 * not-registered message and no countdown.
 */
package com.daldemex.cws.registerlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.daldemex.cws.AppTestSupport;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.LoginRequestResult;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest {

    @Test
    public void aResetPasswordLogsInAndTheOldOneDoesNot() {
        Context app = RuntimeEnvironment.getApplication();
        // Creates the account with the old password first, because a reset code is only sent to a
        // registered phone.
        AppTestSupport.loginNewAccount(app, "13940000031", "old431");
        FindPwdActivity page = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        assertEquals("找回密码", ((TextView) page.findViewById(R.id.textview_topview_title)).getText().toString());
        ((EditText) page.findViewById(R.id.edit_input_phonenum)).setText("13940000031");
        page.btn_send_code.performClick();
        Dialog captcha = ShadowDialog.getLatestDialog();
        // Reads the expected code from the dialog's own image instead of hard-coding it, so the
        // test passes whichever captcha is drawn.
        AccountScreens.enterCaptcha(captcha, AccountScreens.captchaCode(captcha));
        // The send-code button shows a countdown ending in "(S)" only once the server has accepted
        // the code request.
        AppTestSupport.waitUntil("the countdown", () -> page.btn_send_code.getText().toString().endsWith("(S)"));

        // Takes the code the stub server recorded for this phone in reset mode, the code an SMS
        // would have carried.
        page.edit_input_code.setText(ApiServer.lastVerifyCode("13940000031", ModeConstants.MODE_RESET_PWD));
        ((EditText) page.findViewById(R.id.edit_input_pwd)).setText("new431");
        ((EditText) page.findViewById(R.id.edit_input_pwd_again)).setText("new431");
        page.btn_findpwd_confirm.performClick();
        AppTestSupport.opened(LoginActivity.class);
        // Both logins go straight to the server, so they check the stored password and not the
        // screen's state.
        assertTrue(AccountScreens.login(app, "13940000031", "new431") instanceof LoginRequestResult);
        assertTrue(AccountScreens.login(app, "13940000031", "old431") instanceof RequestFailResult);
    }

    @Test
    public void anUnregisteredPhoneGetsNoCode() {
        // No account is created here, only the server is started, so the phone is unknown to it.
        AppTestSupport.startServer();
        FindPwdActivity page = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.edit_input_phonenum)).setText("13940000032");
        page.btn_send_code.performClick();
        Dialog captcha = ShadowDialog.getLatestDialog();
        AccountScreens.enterCaptcha(captcha, AccountScreens.captchaCode(captcha));
        AppTestSupport.waitUntil("the server's message", () -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // The button keeps its first label, showing no countdown was started.
        assertEquals("获取验证码", page.btn_send_code.getText().toString());
    }
}
