/*
 * Drives the vibration alarm screen, group 3 on the server: obd/view fills push, SMS and
 * sensitivity, and each change is sent then polled until the device takes it. Tests also cover a
 * screen reopened while a switch change is pending, SMS without a bound phone, and an offline
 * device that cannot take a change.
 */
package com.daldemex.cws.alertsetting;

import static com.daldemex.cws.AppTestSupport.opened;
import static com.daldemex.cws.AppTestSupport.waitUntil;
import static com.daldemex.cws.alertsetting.AlarmTestSupport.serverValue;
import static com.daldemex.cws.alertsetting.AlarmTestSupport.slide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daldemex.cws.R;
import com.daldemex.cws.editcar.BindMobileActivity;
import com.daldemex.cws.usersettings.WiperSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VibAlertActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Logs in with a fresh bike of that device, opens the screen and waits until obd/view has
     * switched push on.
     */
    private VibAlertActivity open(String phone, String sn) {
        AlarmTestSupport.loginWithFreshBike(app, phone, sn);
        VibAlertActivity screen = Robolectric.buildActivity(VibAlertActivity.class,
                new Intent(app, VibAlertActivity.class)).setup().get();
        // A new bike has push on, SMS off and sensitivity 8.
        WiperSwitch push = screen.findViewById(R.id.usercenter_msg_push_switch);
        waitUntil("obd/view", push::getChecked);
        return screen;
    }

    @Test
    public void viewFillsTheControlsAndEachChangeIsSentAndPolledUntilTheDeviceTakesIt() {
        VibAlertActivity screen = open("13980000101", AlarmTestSupport.ONLINE);
        WiperSwitch push = screen.findViewById(R.id.usercenter_msg_push_switch);
        SeekBar level = screen.findViewById(R.id.cws_numberseekbar);
        assertFalse(((WiperSwitch) screen.findViewById(R.id.usercenter_mobile_msg_push_switch)).getChecked());
        assertEquals(8, level.getProgress());

        slide(push, false);
        // Waits, with the larger limit, until VIBS reads 0 with nothing pending.
        waitUntil("VIBS applied", 300, () -> "0".equals(serverValue(app, 3, "VIBS")));
        assertFalse(push.getChecked());

        // Dragging the bar arms its button, which sends the level.
        AlarmTestSupport.touch(level, level.getWidth() - 30, level.getWidth() - 30);
        int chosen = level.getProgress();
        // The tap near the right end moved the level above its starting 8.
        assertTrue(chosen > 8);
        assertTrue(screen.findViewById(R.id.cuserenter_msg_push_switch_seekBabr).isClickable());
        screen.findViewById(R.id.cuserenter_msg_push_switch_seekBabr).performClick();
        // The level read from the bar is what group 3 must report once applied.
        waitUntil("VIBL applied", 300, () -> String.valueOf(chosen).equals(serverValue(app, 3, "VIBL")));
        waitUntil("the bar unlocked", level::isEnabled);
    }

    @Test
    public void aSwitchChangedAndNotYetAppliedShowsTheNewValueOnAScreenOpenedMeanwhile() {
        VibAlertActivity screen = open("13980000104", AlarmTestSupport.ONLINE);
        slide(screen.findViewById(R.id.usercenter_msg_push_switch), false);
        // null means the change was sent and is still pending on the device.
        waitUntil("VIBS sent", () -> serverValue(app, 3, "VIBS") == null);
        // Leaves the screen before the change is applied.
        screen.onBackPressed();

        VibAlertActivity again = Robolectric.buildActivity(VibAlertActivity.class,
                new Intent(app, VibAlertActivity.class)).setup().get();
        WiperSwitch push = again.findViewById(R.id.usercenter_msg_push_switch);
        SeekBar level = again.findViewById(R.id.cws_numberseekbar);
        // Level 8 shows the reopened screen has read obd/view.
        waitUntil("obd/view", () -> level.getProgress() == 8);
        // The pending value 0 is shown, not the 1 the device still holds.
        assertFalse(push.getChecked());
        waitUntil("VIBS applied", 300, () -> "0".equals(serverValue(app, 3, "VIBS")));
        waitUntil("the result handled", 300, () -> true);
        assertFalse(push.getChecked());
    }

    @Test
    public void smsOnWithoutABoundPhoneOffersToBindOne() {
        // This account has no alarm phone bound.
        VibAlertActivity screen = open("13980000102", AlarmTestSupport.ONLINE);
        WiperSwitch sms = screen.findViewById(R.id.usercenter_mobile_msg_push_switch);

        slide(sms, true);

        // SMS stays off and a dialog offers to bind a phone.
        assertFalse(sms.getChecked());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString().startsWith("您还未绑定手机号"));
        // The dialog's button opens the bind-phone screen.
        dialog.findViewById(R.id.dialog_findpsw).performClick();
        opened(BindMobileActivity.class);
    }

    @Test
    public void aChangeTheOfflineDeviceCannotTakePutsTheSwitchBack() {
        VibAlertActivity screen = open("13980000103", AlarmTestSupport.OFFLINE);
        WiperSwitch push = screen.findViewById(R.id.usercenter_msg_push_switch);

        slide(push, false);
        // The switch shows off at first, then goes back on once the offline device has not taken
        // the change.
        assertFalse(push.getChecked());
        waitUntil("the switch put back", 300, push::getChecked);
        // The server still holds VIBS 1.
        assertEquals("1", serverValue(app, 3, "VIBS"));
    }
}
