/*
 * Drives the power-off alarm screen for an online bike with a bound alarm phone: sliding push off
 * must reach the device as POFS 0, while sliding SMS on only shows the hotline dialog and leaves
 * SMS off.
 */
package com.daldemex.cws.alertsetting;

import static com.daldemex.cws.AppTestSupport.waitUntil;
import static com.daldemex.cws.alertsetting.AlarmTestSupport.serverValue;
import static com.daldemex.cws.alertsetting.AlarmTestSupport.slide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.daldemex.cws.R;
import com.daldemex.cws.editcar.BikeSupport;
import com.daldemex.cws.usersettings.WiperSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LowAlertActivityTest {

    @Test
    public void pushIsSwitchedOffAndSmsOnWithABoundPhoneShowsTheHotline() {
        Application app = RuntimeEnvironment.getApplication();
        int bikeId = AlarmTestSupport.loginWithFreshBike(app, "13980000301", AlarmTestSupport.ONLINE);
        // Binds an alarm phone, settling its device operation, before the screen opens.
        BikeSupport.bindPhone(app, bikeId, "13980000391");
        LowAlertActivity screen = Robolectric.buildActivity(LowAlertActivity.class,
                new Intent(app, LowAlertActivity.class)).setup().get();
        WiperSwitch push = screen.findViewById(R.id.usercenter_msg_push_switch);
        WiperSwitch sms = screen.findViewById(R.id.usercenter_mobile_msg_push_switch);
        // The push switch turns on once obd/view has filled the controls.
        waitUntil("obd/view", push::getChecked);

        slide(push, false);
        // serverValue gives null while the change is pending, so this waits, with the larger
        // limit, until group 2 holds 0.
        waitUntil("POFS applied", 300, () -> "0".equals(serverValue(app, 2, "POFS")));

        slide(sms, true);
        // The SMS switch springs back off at once.
        assertFalse(sms.getChecked());
        AlertDialog hotline = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("短信通知功能请咨询免费热线：4001234567", shadowOf(hotline).getMessage().toString());
        hotline.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(hotline.isShowing());
        // POF still reads 0 with nothing pending, so declining the dialog sent no change.
        assertTrue("0".equals(serverValue(app, 2, "POF")));
    }
}
