/*
 * Robolectric tests of the password-change screen. Each test registers and logs in a fresh account
 * through AppTestSupport, then opens ResetPwdActivity with a title extra. It fills the old, new
 * and repeated password fields and presses confirm. The first test waits for the success toast and
 * checks that the login screen was opened, then logs in again with the new password by a direct
 * request. The second test works through the screen's local checks in order, then ends with an old
 * password that the server refuses.
 */
package com.daldemex.cws.registerlogin;

import static com.daldemex.cws.AppTestSupport.click;
import static com.daldemex.cws.AppTestSupport.loginNewAccount;
import static com.daldemex.cws.AppTestSupport.loginRequest;
import static com.daldemex.cws.AppTestSupport.opened;
import static com.daldemex.cws.AppTestSupport.send;
import static com.daldemex.cws.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.LoginRequestResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each test passes its own phone number, so the accounts registered by different tests never
     * collide; every account starts with the password abc123.
     */
    private ResetPwdActivity open(String phone) {
        loginNewAccount(app, phone, "abc123");
        return Robolectric.buildActivity(ResetPwdActivity.class, new Intent().putExtra("title", "修改密码")).setup().get();
    }

    /**
     * All three fields are set on every call, even to empty text, so each call replaces what the
     * previous one typed; the caller reads the toast that results.
     */
    private static void submit(ResetPwdActivity screen, String old, String fresh, String again) {
        ((EditText) screen.findViewById(R.id.edit_input_code)).setText(old);
        ((EditText) screen.findViewById(R.id.edit_input_pwd)).setText(fresh);
        ((EditText) screen.findViewById(R.id.edit_input_pwd_again)).setText(again);
        click(screen, R.id.btn_findpwd_confirm);
    }

    @Test
    public void theChangedPasswordLogsIn() {
        ResetPwdActivity screen = open("13950000801");
        submit(screen, "abc123", "xyz789", "xyz789");
        // Success is only known once the server replies, so the toast is polled rather than
        // asserted at once.
        waitUntil("the change", () -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        opened(LoginActivity.class);
        LoginRequestResult login = send(app, loginRequest("", "13950000801", "xyz789"), new LoginRequestResult());
        assertNotNull(login.access_token);
    }

    @Test
    public void aWrongOldPasswordOrBadNewOnesAreRefused() {
        ResetPwdActivity screen = open("13950000802");
        // The first three submissions fail the screen's own checks, so their toasts are asserted
        // straight away; only the last one, with a wrong old password, reaches the server and has
        // to be waited for.
        submit(screen, "abc123", "", "");
        assertEquals("请填写所有信息", ShadowToast.getTextOfLatestToast());
        submit(screen, "abc123", "xyz789", "xyz780");
        assertEquals("您输入的两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        submit(screen, "abc123", "abc123", "abc123");
        assertEquals("您输入的密码全部一样，请重新输入", ShadowToast.getTextOfLatestToast());
        submit(screen, "wrong1", "xyz789", "xyz789");
        waitUntil("the server's refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
