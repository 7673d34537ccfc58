package com.daldemex.cws.registerlogin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.daldemex.cws.AppTestSupport;
import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.LoginRequest;
import com.daldemex.cws.dataparse.datatype.LoginRequestResult;
import com.daldemex.cws.verification.VerifyCode;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

/** Test helpers for the account screens: the captcha dialog, the next screen, a plain login call. */
final class AccountScreens {
    private AccountScreens() {
    }

    /** The code of the captcha the dialog shows, found from its image (VerifyCode pairs them). */
    static String captchaCode(Dialog captcha) {
        int shown = shadowOf(((ImageView) captcha.findViewById(R.id.verify_code_img)).getDrawable())
                .getCreatedFromResId();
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

    static Intent nextScreen(Activity from) {
        Intent[] next = new Intent[1];
        AppTestSupport.waitUntil("the next screen after " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Sends public/login as the login screen does; returns the reply, valid or FAIL. */
    static RequestResult login(Context context, String phone, String password) {
        String key = DeviceInfo.md5("YOUR_KEY_SEED").substring(0, 16);
        RequestResult[] reply = new RequestResult[1];
        RequestCallback callback = new RequestCallback() {
            public void onReplyValidData(RequestResult data) {
                reply[0] = data;
            }

            public void onReplyFailedResult(RequestResult data) {
                reply[0] = data;
            }

            public void onRequestFailed(ServerReply.RequestFailed error) {
                fail("public/login did not reach the server");
            }
        };
        ServerRequestManager.getServerRequestManager().requestData(context, new ServerRequest(new LoginRequest("",
                "YOUR_APP_ID", "public", "login", DeviceInfo.currentTimeSeconds(), "", "android", phone, key,
                DeviceInfo.encrypt(key, password)), new LoginRequestResult(), callback));
        AppTestSupport.waitUntil("public/login", () -> reply[0] != null);
        return reply[0];
    }
}
