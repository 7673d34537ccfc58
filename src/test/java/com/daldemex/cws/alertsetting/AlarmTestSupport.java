package com.daldemex.cws.alertsetting;

import static com.daldemex.cws.AppTestSupport.send;
import static com.daldemex.cws.AppTestSupport.token;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.daldemex.cws.AppTestSupport;
import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.dataparse.datatype.GetWarningViewRequest;
import com.daldemex.cws.dataparse.datatype.GetWarningViewRequestResult;
import com.daldemex.cws.editcar.BikeSupport;

import stubserver.ApiServer;

/** Test helpers for the alarm screens: an account whose bike has a device, alarm values, touches on the controls. */
final class AlarmTestSupport {
    /** SN10000001 reports every few minutes (online); SN10000003 last reported half an hour ago (offline). */
    static final String ONLINE = "SN10000001";
    static final String OFFLINE = "SN10000003";

    private AlarmTestSupport() {
    }

    /**
     * An account whose bike has that device (see BikeSupport.loginWithBike). A device is bound to one bike only:
     * earlier tests' bikes are forgotten first.
     */
    static int loginWithFreshBike(Context ctx, String phone, String sn) {
        AppTestSupport.startServer();
        // Device bindings from earlier tests would block binding this device.
        ApiServer.reset();
        return BikeSupport.loginWithBike(ctx, phone, sn);
    }

    /**
     * The value the device holds of one alarm item of a group (bod_id 3 vibration, 6 displacement, 2 power-off):
     * null while a change of it is pending, since the server then shows the pending value.
     */
    static String serverValue(Context ctx, int bodId, String item) {
        GetWarningViewRequestResult view = send(ctx, new GetWarningViewRequest(token(), "YOUR_APP_ID", "obd", "view",
                DeviceInfo.currentTimeSeconds(), bodId), new GetWarningViewRequestResult());
        for (GetWarningViewRequestResult.WarningItem w : view.data) {
            if (w.item.equals(item)) {
                // A nonzero is_wait marks a pending change; null then keeps callers' waits
                // polling.
                return w.is_wait == 0 ? w.setting_value : null;
            }
        }
        // Null also when the item is absent, so callers cannot tell it from pending.
        return null;
    }

    /** A finger pressed at downX and lifted at upX (a tap when they are the same). */
    static void touch(View v, float downX, float upX) {
        // One downTime t for all three events; they are 0, 50 and 100 ms into the gesture, all at
        // y=10.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, downX, 10, 0));
        // The midway MOVE makes it a drag, e.g. 5→90 passes 47.5.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (downX + upX) / 2, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, upX, 10, 0));
    }

    /** Slides a WiperSwitch to on (right end) or off (left end). */
    static void slide(View wiperSwitch, boolean on) {
        // Both ends assume the switch is wider than 90 px.
        touch(wiperSwitch, on ? 5 : 90, on ? 90 : 5);
    }
}
