package com.daldemex.cws;

import android.content.Context;

import com.daldemex.cws.dataparse.datatype.AddCarRequest;
import com.daldemex.cws.dataparse.datatype.AddCarRequestResult;
import com.daldemex.cws.dataparse.datatype.CarListRequestResult;
import com.daldemex.cws.dataparse.datatype.IovBaseRequest;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

/** Test helper: a new logged-in account whose bike is bound to a device of stubs/server/devices.json. */
public final class BikeAccounts {
    private BikeAccounts() {
    }

    /**
     * Adds the bike through the app's own requests and makes it the current car (LoginInfo car_id).
     * A known SN binds that device; an unknown one gets the server's devices in turn; "" binds none.
     */
    public static int loginWithBike(Context context, String phone, String deviceSn) {
        AppTestSupport.loginNewAccount(context, phone, "abc12345");
        LoginInfo info = ServerRequestManager.getServerRequestManager().getLoginInfo();
        String token = info.getToken().access_token;
        AppTestSupport.send(context, new AddCarRequest(token, "YOUR_APP_KEY", "bike", "add",
                DeviceInfo.currentTimeSeconds(), deviceSn, "", "我的电动车", "粤B12345", 0, 0, 0),
                new AddCarRequestResult());
        CarListRequestResult cars = AppTestSupport.send(context, new IovBaseRequest(token, "YOUR_APP_ID", "bike",
                "lists", DeviceInfo.currentTimeSeconds()), new CarListRequestResult());
        int bikeId = cars.data.get(0).bike_id;
        info.setCar_id(bikeId);
        return bikeId;
    }
}
