package com.daldemex.cws.registerlogin;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;

import com.daldemex.cws.AppTestSupport;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.LoginRequestResult;
import com.daldemex.cws.verification.VerifyCode;
import com.daldemex.networkcommunication.dataparse.RequestResult;

/** Test helpers for the account screens: the captcha dialog, a plain login call. */
final class AccountScreens {
    private AccountScreens() {
    }

    /** The code of the captcha the dialog shows, found from its image (VerifyCode pairs them). */
    static String captchaCode(Dialog captcha) {
        // The drawable's source resource id tells which captcha image is on screen.
        int shown = shadowOf(((ImageView) captcha.findViewById(R.id.verify_code_img)).getDrawable())
                .getCreatedFromResId();
        // This tries VerifyCode indices 0 to 27 and returns the code whose image matches the one
        // shown. fail ends the test if none matches, so the null return is never reached.
        for (int i = 0; i < 28; i++) {
            if (new VerifyCode(i).getImageRes() == shown) {
                return new VerifyCode(i).getCode();
            }
        }
        fail("the captcha shows no known code image");
        return null;
    }

    /** Types the code into the captcha dialog and confirms it. */
    static void enterCaptcha(Dialog captcha, String code) {
        ((EditText) captcha.findViewById(R.id.verify_code)).setText(code);
        captcha.findViewById(R.id.confirm).performClick();
    }

    /** Sends public/login as the login screen does; returns the reply, valid or FAIL. */
    static RequestResult login(Context context, String phone, String password) {
        Object reply = AppTestSupport.reply(context, AppTestSupport.loginRequest("", phone, password),
                new LoginRequestResult());
        // Any other reply means the call got no answer from the server. This assertion turns that
        // into a failure with a clear message.
        assertTrue("public/login did not reach the server", reply instanceof RequestResult);
        return (RequestResult) reply;
    }
}
