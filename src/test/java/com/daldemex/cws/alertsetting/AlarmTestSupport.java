package com.daldemex.cws.alertsetting;

import static com.daldemex.cws.AppTestSupport.send;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.daldemex.cws.AppTestSupport;
import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.dataparse.datatype.AddCarRequest;
import com.daldemex.cws.dataparse.datatype.AddCarRequestResult;
import com.daldemex.cws.dataparse.datatype.BindMoblicRequest;
import com.daldemex.cws.dataparse.datatype.BindMoblicRequestResult;
import com.daldemex.cws.dataparse.datatype.GetAlertSettingStatusRequest;
import com.daldemex.cws.dataparse.datatype.GetAlertSettingStatusRequestResult;
import com.daldemex.cws.dataparse.datatype.GetWarningViewRequest;
import com.daldemex.cws.dataparse.datatype.GetWarningViewRequestResult;
import com.daldemex.cws.dataparse.datatype.HomePageDataRequestResult;
import com.daldemex.cws.dataparse.datatype.IovBaseRequest;
import com.daldemex.cws.dataparse.datatype.VerifyDateRequest;
import com.daldemex.cws.dataparse.datatype.VerifyDateRequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import stubserver.ApiServer;

/** Test helpers for the alarm screens: an account whose default bike has a device, touches on the controls. */
final class AlarmTestSupport {
    /** SN10000001 reports every few minutes (online); SN10000003 last reported half an hour ago (offline). */
    static final String ONLINE = "SN10000001";
    static final String OFFLINE = "SN10000003";

    private AlarmTestSupport() {
    }

    static String token() {
        return ServerRequestManager.getServerRequestManager().getLoginInfo().getToken().access_token;
    }

    /** Registers and logs in, adds a bike with that device and takes its id as the home screen does. */
    static int loginWithBike(Context ctx, String phone, String sn) {
        // A device is bound to one bike only: earlier tests' bikes are forgotten.
        AppTestSupport.startServer();
        ApiServer.reset();
        AppTestSupport.loginNewAccount(ctx, phone, "abc123");
        send(ctx, new AddCarRequest(token(), "YOUR_APP_KEY", "bike", "add", DeviceInfo.currentTimeSeconds(), sn, "",
                "小蓝", "", 0, 0, 0), new AddCarRequestResult());
        HomePageDataRequestResult home = send(ctx, new IovBaseRequest(token(), "90133968", "user", "index",
                DeviceInfo.currentTimeSeconds()), new HomePageDataRequestResult());
        LoginInfo info = ServerRequestManager.getServerRequestManager().getLoginInfo();
        info.setCar_id(home.bike_id);
        return home.bike_id;
    }

    /** Binds the alert phone to the bike as the bind-phone screen does (code by SMS, then the device's result). */
    static void bindPhone(Context ctx, int bikeId, String phone) {
        send(ctx, new VerifyDateRequest("", "90133968", "public", "verify", DeviceInfo.currentTimeSeconds(), phone, 2),
                new VerifyDateRequestResult());
        BindMoblicRequestResult bind = send(ctx, new BindMoblicRequest(token(), "YOUR_APP_KEY", "bike", "setTelephone",
                DeviceInfo.currentTimeSeconds(), bikeId, "obd", "", "", phone, ApiServer.lastVerifyCode(phone, 2)),
                new BindMoblicRequestResult());
        settle(ctx, bind.boo_id);
    }

    /** Polls a device operation until it is done. */
    static int settle(Context ctx, int booId) {
        GetAlertSettingStatusRequestResult r;
        do {
            r = send(ctx, new GetAlertSettingStatusRequest(token(), "YOUR_APP_ID", "obd", "result",
                    DeviceInfo.currentTimeSeconds(), booId), new GetAlertSettingStatusRequestResult());
        } while (r.op_result == 0);
        return r.op_result;
    }

    /** The server's value of one alarm item of a group (bod_id 3 vibration, 6 displacement, 2 power-off). */
    static String serverValue(Context ctx, int bodId, String item) {
        GetWarningViewRequestResult view = send(ctx, new GetWarningViewRequest(token(), "YOUR_APP_ID", "obd", "view",
                DeviceInfo.currentTimeSeconds(), bodId), new GetWarningViewRequestResult());
        for (GetWarningViewRequestResult.WarningItem w : view.data) {
            if (w.item.equals(item)) {
                return w.setting_value;
            }
        }
        return null;
    }

    /** Waits for a state the app's own timers bring about, checking it every 300 ms. */
    static void eventually(String what, java.util.function.BooleanSupplier condition) {
        AppTestSupport.waitUntil(what, () -> {
            SystemClock.sleep(300);
            return condition.getAsBoolean();
        });
    }

    /** A finger pressed at downX and lifted at upX (a tap when they are the same). */
    static void touch(View v, float downX, float upX) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, downX, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (downX + upX) / 2, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, upX, 10, 0));
    }

    /** Slides a WiperSwitch to on (right end) or off (left end). */
    static void slide(View wiperSwitch, boolean on) {
        touch(wiperSwitch, on ? 5 : 90, on ? 90 : 5);
    }
}
