package com.daldemex.cws.editcar;

import static com.daldemex.cws.AppTestSupport.send;

import android.content.Context;

import com.daldemex.cws.DeviceInfo;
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
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.util.List;

import stubserver.ApiServer;

/** Test helpers for the bike screens: bikes, their info and a bound phone, set up through the app's own requests. */
public final class BikeSupport {
    /** stubs/server/devices.json: SN10000001 comes with an insurance policy, SN10000002 without. */
    public static final String INSURED = "SN10000001";
    public static final String PLAIN = "SN10000002";

    private BikeSupport() {
    }

    public static String token() {
        return ServerRequestManager.getServerRequestManager().getLoginInfo().getToken().access_token;
    }

    /** Adds a bike (Zhejiang, Hangzhou, brand 1) with that device ("" for none) and returns its id. */
    public static int addBike(Context ctx, String sn, String mark) {
        send(ctx, new AddCarRequest(token(), "YOUR_APP_KEY", "bike", "add", DeviceInfo.currentTimeSeconds(), sn, "",
                mark, "浙A00001", 1, 330000, 330100), new AddCarRequestResult());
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

    /** Binds the alarm phone: a code, bike/setTelephone, then obd/result until the device confirms. */
    public static void bindPhone(Context ctx, int bikeId, String phone) {
        send(ctx, new VerifyDateRequest("", "YOUR_APP_KEY", "public", "verify", DeviceInfo.currentTimeSeconds(), phone,
                2), new VerifyDateRequestResult());
        BindMoblicRequestResult op = send(ctx, new BindMoblicRequest(token(), "YOUR_APP_KEY", "bike", "setTelephone",
                DeviceInfo.currentTimeSeconds(), bikeId, "obd", "", "", phone, ApiServer.lastVerifyCode(phone, 2)),
                new BindMoblicRequestResult());
        int result;
        do {
            result = send(ctx, new GetAlertSettingStatusRequest(token(), "YOUR_APP_KEY", "obd", "result",
                    DeviceInfo.currentTimeSeconds(), op.boo_id), new GetAlertSettingStatusRequestResult()).op_result;
        } while (result == 0);
    }
}
