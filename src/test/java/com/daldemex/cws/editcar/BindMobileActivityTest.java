/*
 * Robolectric tests of the phone-binding screen for a bike. Each test creates an account with one
 * bike through BikeSupport and opens the screen for that bike id. It then fills the fields, clicks
 * the buttons and waits on toasts, button state or the activity finishing, because server replies
 * arrive asynchronously. ApiServer supplies the verification code last sent to a number, so a test
 * can type the right code or a deliberately wrong one.
 */
package com.daldemex.cws.editcar;

import static com.daldemex.cws.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;

import com.daldemex.cws.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BindMobileActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open and read afterwards by the assertions on the bike's stored telephone.
     */
    private int bikeId;

    /**
     * The account and bike must exist first, because the screen is started with the id that
     * accountWithBike returns.
     */
    private BindMobileActivity open(String phone, String sn) {
        bikeId = BikeSupport.accountWithBike(app, phone, sn, "小蓝");
        return BikeSupport.open(BindMobileActivity.class, bikeId);
    }

    private static void type(BindMobileActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void bindsAPhoneWithItsCodeAndWaitsUntilTheDeviceConfirms() throws Exception {
        BindMobileActivity a = open("13960000031", BikeSupport.INSURED);
        type(a, R.id.cws_editmobile_newmobile, "13960000131");
        a.findViewById(R.id.cws_getcheck_msg_bt).performClick();
        // The code can only be read from ApiServer once it has been sent, and waiting on the toast
        // puts the two in that order.
        waitUntil("the code sent", () -> "验证码已发出，请查收短信".equals(ShadowToast.getTextOfLatestToast()));
        Button getCode = (Button) a.findViewById(R.id.cws_getcheck_msg_bt);
        // While the countdown runs, the button label ends in "(S)" and the button is disabled.
        waitUntil("the countdown", () -> getCode.getText().toString().endsWith("(S)") && !getCode.isEnabled());
        // Types the code the stub server recorded for the new number, so the save that follows is
        // accepted.
        type(a, R.id.cws_editmobile_newchecknum, ApiServer.lastVerifyCode("13960000131", 2));

        a.findViewById(R.id.title_right_txt).performClick();
        // The screen finishes only after the save result arrives, so the toast and dialog
        // assertions come after this wait.
        waitUntil("the device's confirmation", a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(a.progressDialog.isShowing());
        assertEquals("13960000131", BikeSupport.info(app, bikeId, "telephone").telephone);
    }

    @Test
    public void aCodeAskedForAgainAfterTheCountdownCountsDownAgain() throws Exception {
        // An empty SN is passed, and the countdown is still expected to run.
        BindMobileActivity a = open("13960000033", "");
        type(a, R.id.cws_editmobile_newmobile, "13960000133");
        Button getCode = (Button) a.findViewById(R.id.cws_getcheck_msg_bt);
        getCode.performClick();
        waitUntil("the countdown", () -> !getCode.isEnabled());
        // The rest of the sixty seconds, tick by tick.
        for (int i = 0; i < 60; i++) {
            // Each message with what 0 goes straight to the handler as one tick, without real
            // waiting; sixty ticks use up a countdown that starts at "60(S)", as the second
            // countdown below shows.
            a.handler.handleMessage(Message.obtain(a.handler, 0));
        }
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        // Seeing "60(S)" again proves the counter was reset when the button was clicked a second
        // time.
        waitUntil("the second countdown", () -> "60(S)".equals(getCode.getText().toString()));
    }

    @Test
    public void aNumberNotElevenDigitsLongGetsNoCodeAndAWrongCodeIsRefused() throws Exception {
        BindMobileActivity a = open("13960000032", BikeSupport.PLAIN);
        // This number has only ten digits, so the screen refuses it at once and no code is ever
        // recorded for it.
        type(a, R.id.cws_editmobile_newmobile, "1396000013");
        a.findViewById(R.id.cws_getcheck_msg_bt).performClick();
        assertEquals("您输入的手机号不正确！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ApiServer.lastVerifyCode("1396000013", 2));

        type(a, R.id.cws_editmobile_newmobile, "13960000132");
        a.findViewById(R.id.cws_getcheck_msg_bt).performClick();
        waitUntil("the code sent", () -> ApiServer.lastVerifyCode("13960000132", 2) != null);
        // Picks whichever of two six-digit strings differs from the real code, so the typed code
        // is wrong whatever the server generated.
        type(a, R.id.cws_editmobile_newchecknum, "000000".equals(ApiServer.lastVerifyCode("13960000132", 2))
                ? "111111" : "000000");
        a.findViewById(R.id.title_right_txt).performClick();
        waitUntil("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open and the bike's telephone is still empty.
        assertTrue(!a.isFinishing() && BikeSupport.info(app, bikeId, "telephone").telephone.isEmpty());
    }
}
