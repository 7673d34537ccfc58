/*
 * Robolectric tests of the alert settings list, where each row pairs an alert title with a
 * WiperSwitch. open logs in a fresh account and waits until the list built from the server's
 * warning/view reply has six rows. row finds a switch by its row title, and slide drags a finger
 * across a switch. enabled asks the server directly for one alert's state, and the tests poll it
 * after each slide. The tests cover sending a change, putting back a switch the server refuses, a
 * recycled row view acting for its new position, and a touch below the switch's track.
 */
package com.daldemex.cws.usersettings;

import static com.daldemex.cws.AppTestSupport.send;
import static com.daldemex.cws.AppTestSupport.token;
import static com.daldemex.cws.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldemex.cws.AppTestSupport;
import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.GetAlertSettingDataRequestResult;
import com.daldemex.cws.dataparse.datatype.IovBaseRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlertSettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ListView open(String phone) {
        AppTestSupport.loginNewAccount(app, phone, "abc123");
        AlertSettingActivity screen = Robolectric.buildActivity(AlertSettingActivity.class,
                new Intent(app, AlertSettingActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.alert_setting_list);
        // The list is filled asynchronously from the server's reply, so six child rows mean the
        // warning/view data has been applied.
        waitUntil("warning/view", () -> list.getChildCount() == 6);
        return list;
    }

    private WiperSwitch row(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Titles must match exactly, and a title not on screen ends in the AssertionError
            // below rather than a null return.
            if (title.equals(((TextView) row.findViewById(R.id.alert_setting_item_title)).getText().toString())) {
                return row.findViewById(R.id.wiperswitch_alert);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * The finger goes down and lifts 100 ms later at y 10. To turn a switch on it moves from x 5
     * to x 90, and to turn it off from 90 to 5, so the direction of the drag sets the new state.
     */
    private static void slide(View s, boolean on) {
        long t = SystemClock.uptimeMillis();
        s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, on ? 5 : 90, 10, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, on ? 90 : 5, 10, 0));
    }

    /** The server's state of the alert with that code or title. */
    private int enabled(String codeOrTitle) {
        // A fresh warning/view request with the logged-in token on every call, so the answer is
        // what the server holds now, not what the screen shows.
        GetAlertSettingDataRequestResult view = send(app, new IovBaseRequest(token(), "YOUR_APP_KEY",
                "warning", "view", DeviceInfo.currentTimeSeconds()), new GetAlertSettingDataRequestResult());
        for (AlertItemInfo item : view.data) {
            // Either field can match, so callers may pass a code such as "1" or a row title read
            // from the screen.
            if (item.warning_code.equals(codeOrTitle) || item.warning_title.equals(codeOrTitle)) {
                return item.enabled;
            }
        }
        // -1 means no alert matched, which is distinct from both stored states, 0 and 1.
        return -1;
    }

    @Test
    public void eachAlertTypeHasASwitchThatIsSentToTheServer() {
        ListView list = open("13980000401");
        WiperSwitch vibration = row(list, "振动报警");
        // A new account starts with vibration alerts enabled.
        assertTrue(vibration.getChecked());

        slide(vibration, false);
        waitUntil("warning/setting", () -> enabled("1") == 0);
        assertFalse(vibration.getChecked());
    }

    @Test
    public void aRefusedSwitchIsPutBack() {
        ListView list = open("13980000402");
        WiperSwitch leaving = row(list, "出区域报警");
        slide(leaving, false);
        // The alert is first turned off and confirmed on the server, so the next slide is a
        // request to turn it back on.
        waitUntil("warning/setting", () -> enabled("5") == 0);

        // Without an electronic fence the server refuses to tell of leaving an area.
        slide(leaving, true);
        waitUntil("the refusal", () -> "请先设置电子围栏".equals(ShadowToast.getTextOfLatestToast()));
        // The switch is back off and the server still holds 0, so the refused change was undone on
        // screen and never stored.
        assertFalse(leaving.getChecked());
        assertEquals(0, enabled("5"));
    }

    @Test
    public void aRecycledRowShowsAndSendsItsNewPosition() {
        ListView list = open("13980000403");
        String second = ((TextView) list.getChildAt(1).findViewById(R.id.alert_setting_item_title)).getText().toString();
        // Scrolled, the list hands the first row's view back to be filled for the second position.
        View row = list.getAdapter().getView(1, list.getChildAt(0), list);
        assertEquals(second, ((TextView) row.findViewById(R.id.alert_setting_item_title)).getText().toString());
        WiperSwitch s = row.findViewById(R.id.wiperswitch_alert);
        int before = enabled(second);
        // The slide goes towards the opposite of the server's current state (on when 0, off
        // otherwise), so a changed server value shows the recycled switch sent the second row's
        // alert.
        slide(s, before == 0);
        waitUntil("warning/setting", () -> enabled(second) != before);
    }

    @Test
    public void aTouchBeyondTheTrackIsRefused() {
        // The switch is inflated on its own, outside any list, so only its own touch handling is
        // tested.
        WiperSwitch vibration = android.view.LayoutInflater.from(app).inflate(R.layout.alert_item, null)
                .findViewById(R.id.wiperswitch_alert);
        long t = SystemClock.uptimeMillis();
        // Below the track: the switch does not take the gesture, so no lift can toggle it.
        assertFalse(vibration.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 80, 60, 0)));
        // At y 20 the same x is taken, so whether the touch is accepted depends on height alone.
        assertTrue(vibration.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 80, 20, 0)));
    }
}
