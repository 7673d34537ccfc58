/*
 * Drives the arm and disarm screen for a bike logged in with a fresh online or offline device. The
 * screen asks bike/showPrevent for the state, enables only the button that can act, and after a
 * press polls the device's answer and shows a toast; tests check that toast, the buttons and the
 * server's state, including an operation already pending when the screen opens.
 */
package com.daldemex.cws.alertsetting;

import static com.daldemex.cws.AppTestSupport.token;
import static com.daldemex.cws.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.daldemex.cws.AppTestSupport;
import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.GetSetdefense;
import com.daldemex.cws.dataparse.datatype.GetSetdefenseResult;
import com.daldemex.cws.dataparse.datatype.SetSetdefenseRequst;
import com.daldemex.cws.dataparse.datatype.SetSetdefenseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetUnsetDefenceActivityTest {

    /**
     * Logs in with a fresh bike of that device, stores its id in bikeId and waits until
     * showPrevent has enabled the arm button.
     */
    private SetUnsetDefenceActivity open(String phone, String sn) {
        Application app = RuntimeEnvironment.getApplication();
        bikeId = AlarmTestSupport.loginWithFreshBike(app, phone, sn);
        SetUnsetDefenceActivity screen = Robolectric.buildActivity(SetUnsetDefenceActivity.class,
                new Intent(app, SetUnsetDefenceActivity.class)).setup().get();
        View arm = screen.findViewById(R.id.cws_set_img);
        waitUntil("bike/showPrevent", arm::isEnabled);
        return screen;
    }

    /**
     * Set by open or by a test that logs in itself; used to ask the server for the bike's state.
     */
    private int bikeId;

    @Test
    public void armingIsSentPolledUntilTheDeviceAnswersAndTold() {
        SetUnsetDefenceActivity screen = open("13980000001", AlarmTestSupport.ONLINE);
        // A new bike is disarmed: only the arm button can be pressed.
        assertFalse(screen.findViewById(R.id.cws_unset_img).isEnabled());

        // Pressing arm sends bike/setPrevent, then the screen polls until the device answers.
        screen.findViewById(R.id.cws_set_img).performClick();
        waitUntil("the arming result", () -> "远程设防成功！您的爱车已进入智能监控状态！".equals(ShadowToast.getTextOfLatestToast()));

        // Once armed, only disarm can be pressed.
        assertFalse(screen.findViewById(R.id.cws_set_img).isEnabled());
        assertTrue(screen.findViewById(R.id.cws_unset_img).isEnabled());
        GetSetdefenseResult state = AppTestSupport.send(screen, new GetSetdefense(token(),
                "YOUR_APP_ID", "bike", "showPrevent", DeviceInfo.currentTimeSeconds(), bikeId), new GetSetdefenseResult());
        // The server now holds the bike as armed.
        assertEquals(1, state.prevent_status);
    }

    @Test
    public void armingAnOfflineBikeFailsAndSaysArmingFailed() {
        // With the offline device the arming fails.
        SetUnsetDefenceActivity screen = open("13980000002", AlarmTestSupport.OFFLINE);

        screen.findViewById(R.id.cws_set_img).performClick();
        waitUntil("the arming result", () -> "远程设防失败！".equals(ShadowToast.getTextOfLatestToast()));

        // The screen goes back to disarmed.
        assertTrue(screen.findViewById(R.id.cws_set_img).isEnabled());
        assertFalse(screen.findViewById(R.id.cws_unset_img).isEnabled());
    }

    @Test
    public void anOperationStillPendingWhenTheScreenOpensIsPolledToItsResult() {
        Application app = RuntimeEnvironment.getApplication();
        // Logs in by hand rather than through open(), so setPrevent can be sent before the screen
        // exists.
        bikeId = AlarmTestSupport.loginWithFreshBike(app, "13980000003", AlarmTestSupport.ONLINE);
        // Armed elsewhere; the device has not answered yet when the screen opens.
        AppTestSupport.send(app, new SetSetdefenseRequst(token(), "YOUR_APP_ID", "bike", "setPrevent",
                DeviceInfo.currentTimeSeconds(), bikeId, 1), new SetSetdefenseResult());
        // Not waited on as in open(): the pending operation is what the screen must pick up.
        SetUnsetDefenceActivity screen = Robolectric.buildActivity(SetUnsetDefenceActivity.class,
                new Intent(app, SetUnsetDefenceActivity.class)).setup().get();

        // The first poll finds it pending; the next ones must ask about the same operation, and tell its action.
        waitUntil("the pending result", () -> "远程设防成功！您的爱车已进入智能监控状态！".equals(ShadowToast.getTextOfLatestToast()));
        // The buttons end in the armed state, as after a press of arm.
        assertFalse(screen.findViewById(R.id.cws_set_img).isEnabled());
        assertTrue(screen.findViewById(R.id.cws_unset_img).isEnabled());
    }
}
