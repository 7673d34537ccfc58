/*
 * Robolectric tests of the device-password screen. Each test opens the screen for a fresh bike,
 * fills the old, new and repeated password fields through save, and checks the result. A too-short
 * field gets a toast at once, so it is asserted without waiting. The server's verdict and the
 * stored password come later and need waitUntil.
 */
package com.daldemex.cws.editcar;

import static com.daldemex.cws.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.widget.EditText;

import com.daldemex.cws.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePwsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private int bikeId;

    /** A bike whose device (stubs/server/devices.json) has the password 123456, and its password screen. */
    private ChangePwsActivity open(String phone, String sn) {
        bikeId = BikeSupport.accountWithBike(app, phone, sn, "小蓝");
        return BikeSupport.open(ChangePwsActivity.class, bikeId);
    }

    /**
     * Sets all three fields before clicking save, so each call replaces whatever the previous call
     * left.
     */
    private static void save(ChangePwsActivity a, String old, String password, String again) {
        ((EditText) a.findViewById(R.id.cws_eqinfo_old_pws)).setText(old);
        ((EditText) a.findViewById(R.id.cws_eqinfo_new_pws)).setText(password);
        ((EditText) a.findViewById(R.id.cws_eqinfo_re_new_pws)).setText(again);
        a.findViewById(R.id.title_right_txt).performClick();
    }

    @Test
    public void setsTheDevicePasswordAndWaitsUntilTheDeviceConfirms() throws Exception {
        ChangePwsActivity a = open("13960000061", BikeSupport.INSURED);
        save(a, "123456", "654321", "654321");
        waitUntil("the device's confirmation", a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", BikeSupport.info(app, bikeId, "password").password);
    }

    @Test
    public void aShortFieldIsRefusedOnTheScreenAndAWrongOldPasswordByTheServer() throws Exception {
        ChangePwsActivity a = open("13960000062", BikeSupport.PLAIN);
        // The old password has five characters and is refused on the screen before any request.
        save(a, "12345", "654321", "654321");
        assertEquals("原密码不足6位", ShadowToast.getTextOfLatestToast());
        // Here the repeated new password is the five-character one, and the toast names the new
        // password.
        save(a, "123456", "654321", "65432");
        assertEquals("新密码不足6位", ShadowToast.getTextOfLatestToast());
        // All fields have six characters but the old one is not 123456, so only the server can
        // refuse this change.
        save(a, "111111", "654321", "654321");
        waitUntil("the refusal", () -> "设备原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // The refused change leaves the original 123456 stored for the bike.
        assertEquals("123456", BikeSupport.info(app, bikeId, "password").password);
    }
}
