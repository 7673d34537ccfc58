/*
 * Drives the displacement alarm screen, whose seek bar shows the radius in metres minus 300. One
 * test drags the bar, presses send and waits until the device holds the new radius; the other sets
 * 300 on the server and checks that the reloaded screen puts the bar at 0.
 */
package com.daldemex.cws.alertsetting;

import static com.daldemex.cws.AppTestSupport.send;
import static com.daldemex.cws.AppTestSupport.token;
import static com.daldemex.cws.AppTestSupport.waitUntil;
import static com.daldemex.cws.alertsetting.AlarmTestSupport.serverValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.SeekBar;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.AlertSettingRequest;
import com.daldemex.cws.dataparse.datatype.AlertSettingRequestResult;
import com.daldemex.cws.editcar.BikeSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MovingAlertActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Logs in with a fresh online bike, opens the screen and waits for obd/view to set the bar,
     * returning the controller so a test can pause and resume it.
     */
    private ActivityController<MovingAlertActivity> open(String phone) {
        AlarmTestSupport.loginWithFreshBike(app, phone, AlarmTestSupport.ONLINE);
        ActivityController<MovingAlertActivity> controller = Robolectric.buildActivity(MovingAlertActivity.class,
                new Intent(app, MovingAlertActivity.class)).setup();
        // A new bike's radius is 500 m: the bar starts at 300, so it stands at 200.
        SeekBar radius = controller.get().findViewById(R.id.cws_numberseekbar);
        waitUntil("obd/view", () -> radius.getProgress() == 200);
        return controller;
    }

    @Test
    public void aNewRadiusIsSentAndPolledUntilTheDeviceTakesIt() {
        MovingAlertActivity screen = open("13980000201").get();
        SeekBar radius = screen.findViewById(R.id.cws_numberseekbar);

        // A tap near the right end moves the bar well past its start.
        AlarmTestSupport.touch(radius, radius.getWidth() - 30, radius.getWidth() - 30);
        // E.g. progress 500 gives 800 m, inside the range checked next.
        int metres = 300 + radius.getProgress();
        assertTrue(metres > 500 && metres <= 1000);
        screen.findViewById(R.id.cuserenter_msg_push_switch_seekBabr).performClick();

        // Polled with the larger limit until group 6 reads the chosen metres with nothing pending.
        waitUntil("RADIUS applied", 300, () -> String.valueOf(metres).equals(serverValue(app, 6, "RADIUS")));
        waitUntil("the bar unlocked", radius::isEnabled);
    }

    @Test
    public void aRadiusOfExactly300MetresPutsTheBarAtItsStart() {
        ActivityController<MovingAlertActivity> controller = open("13980000202");
        AlertSettingRequestResult set = send(app, new AlertSettingRequest(token(), "YOUR_APP_ID", "obd",
                "setting", DeviceInfo.currentTimeSeconds(), 0, "RADIUS", "300"), new AlertSettingRequestResult());
        // settle polls obd/result until op_result is non-zero; this test needs 1 before reloading.
        assertEquals(1, BikeSupport.settle(app, set.boo_id));

        // Pausing and resuming has the screen ask obd/view again; 300 m minus 300 gives progress
        // 0.
        controller.pause().resume();
        SeekBar radius = controller.get().findViewById(R.id.cws_numberseekbar);
        waitUntil("obd/view", () -> radius.getProgress() == 0);
    }
}
