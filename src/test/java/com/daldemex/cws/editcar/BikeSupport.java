package com.daldemex.cws.editcar;

import static com.daldemex.cws.AppTestSupport.send;
import static com.daldemex.cws.AppTestSupport.token;
import static com.daldemex.cws.AppTestSupport.waitUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.daldemex.cws.AppTestSupport;
import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.AddCarRequest;
import com.daldemex.cws.dataparse.datatype.AddCarRequestResult;
import com.daldemex.cws.dataparse.datatype.BindMoblicRequest;
import com.daldemex.cws.dataparse.datatype.BindMoblicRequestResult;
import com.daldemex.cws.dataparse.datatype.CarListRequestResult;
import com.daldemex.cws.dataparse.datatype.GetAlertSettingStatusRequest;
import com.daldemex.cws.dataparse.datatype.GetAlertSettingStatusRequestResult;
import com.daldemex.cws.dataparse.datatype.GetBikeInfoRequest;
import com.daldemex.cws.dataparse.datatype.GetBikeInfoRequestResult;
import com.daldemex.cws.dataparse.datatype.IovBaseRequest;
import com.daldemex.cws.dataparse.datatype.VerifyDateRequest;
import com.daldemex.cws.dataparse.datatype.VerifyDateRequestResult;
import com.daldemex.cws.usersettings.MyCarInfo;
import com.daldemex.cws.views.WheelView;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.ApiServer;

/**
 * Test helpers for the bike screens: an account with a bike, bikes, their info, a bound phone and device operations,
 * set up through the app's own requests.
 */
public final class BikeSupport {
    /** stubs/server/devices.json: SN10000001 comes with an insurance policy, SN10000002 without. */
    public static final String INSURED = "SN10000001";
    public static final String PLAIN = "SN10000002";

    private BikeSupport() {
    }

    /** A new logged-in account (password abc12345) with one bike of that device ("" for none); returns its id. */
    public static int accountWithBike(Context ctx, String phone, String sn, String mark) {
        AppTestSupport.loginNewAccount(ctx, phone, "abc12345");
        return addBike(ctx, sn, mark);
    }

    /**
     * The same, the bike named 我的电动车 and made the current car (LoginInfo car_id) as the home screen does.
     * The SN is one that stubs/server/devices.json lists, or "".
     */
    public static int loginWithBike(Context ctx, String phone, String sn) {
        int bikeId = accountWithBike(ctx, phone, sn, "我的电动车");
        // Screens that read the current car take it from LoginInfo, so it is set here as the home
        // screen would set it.
        ServerRequestManager.getServerRequestManager().getLoginInfo().setCar_id(bikeId);
        return bikeId;
    }

    /** A bike screen opened for that bike. */
    public static <T extends Activity> T open(Class<T> screen, int bikeId) {
        // Bike screens read their bike from the bike_id extra.
        return Robolectric.buildActivity(screen, new Intent().putExtra("bike_id", bikeId)).setup().get();
    }

    /** Adds a bike (Zhejiang, Hangzhou, brand 1) with that device ("" for none) and returns its id. */
    public static int addBike(Context ctx, String sn, String mark) {
        send(ctx, new AddCarRequest(token(), "YOUR_APP_KEY", "bike", "add", DeviceInfo.currentTimeSeconds(), sn, "",
                mark, "浙A00001", 1, 330000, 330100), new AddCarRequestResult());
        // This takes the last bike in bike/lists to be the one just added. If the add was refused,
        // the list is empty or the id is wrong.
        List<MyCarInfo> cars = bikes(ctx);
        return cars.get(cars.size() - 1).bike_id;
    }

    public static List<MyCarInfo> bikes(Context ctx) {
        return send(ctx, new IovBaseRequest(token(), "YOUR_APP_ID", "bike", "lists", DeviceInfo.currentTimeSeconds()),
                new CarListRequestResult()).data;
    }

    public static GetBikeInfoRequestResult.BikeInfo info(Context ctx, int bikeId, String item) {
        return send(ctx, new GetBikeInfoRequest(token(), "YOUR_APP_ID", "bike", "info",
                DeviceInfo.currentTimeSeconds(), bikeId, item), new GetBikeInfoRequestResult()).data;
    }

    /** Binds the alarm phone as the bind-phone screen does: a code, bike/setTelephone, then the device's result. */
    public static void bindPhone(Context ctx, int bikeId, String phone) {
        // A code must be requested first, so that lastVerifyCode has one for this phone with the
        // same type 2.
        send(ctx, new VerifyDateRequest("", "YOUR_APP_KEY", "public", "verify", DeviceInfo.currentTimeSeconds(), phone,
                2), new VerifyDateRequestResult());
        // setTelephone only starts a device operation; its boo_id is what settle polls.
        BindMoblicRequestResult op = send(ctx, new BindMoblicRequest(token(), "YOUR_APP_KEY", "bike", "setTelephone",
                DeviceInfo.currentTimeSeconds(), bikeId, "obd", "", "", phone, ApiServer.lastVerifyCode(phone, 2)),
                new BindMoblicRequestResult());
        settle(ctx, op.boo_id);
    }

    /** Polls a device operation (obd/result) until it is done; returns its result. */
    public static int settle(Context ctx, int booId) {
        int result;
        // An op_result of 0 means the operation is still pending, and any other value ends the
        // loop. There is no limit, so a device that never answers hangs the test.
        do {
            result = send(ctx, new GetAlertSettingStatusRequest(token(), "YOUR_APP_KEY", "obd", "result",
                    DeviceInfo.currentTimeSeconds(), booId), new GetAlertSettingStatusRequestResult()).op_result;
        } while (result == 0);
        return result;
    }

    /** Opens the brand wheel from that row, turns it to the brand at index once bike/brand has answered, confirms. */
    public static void chooseBrand(Activity screen, int row, int index) {
        screen.findViewById(row).performClick();
        Dialog brands = ShadowDialog.getLatestDialog();
        WheelView wheel = (WheelView) brands.findViewById(R.id.citywheel_city);
        // The wheel has no items until bike/brand answers, so setCurrentItem is retried until the
        // index sticks.
        waitUntil("the brands", () -> {
            wheel.setCurrentItem(index);
            return wheel.getCurrentItem() == index;
        });
        brands.findViewById(R.id.citywheel_OK).performClick();
    }
}
