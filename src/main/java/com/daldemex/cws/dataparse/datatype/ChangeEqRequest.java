/*
 * Request that replaces the device on a vehicle, carrying the vehicle id, an item string, and the
 * device number and IMEI beside the common header values.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class ChangeEqRequest extends Request
{
    /**
     * item, obd_no and obd_imei are three Strings in that order. The constructor checks none of
     * them, and a swap still compiles.
     */
    public ChangeEqRequest(String access_token, String app_key, String module, String action, long timestamp, int bike_id,
            String item, String obd_no, String obd_imei)
    {
        super(access_token, app_key, module, action, timestamp);
        this.bike_id = bike_id;
        this.item = item;
        this.obd_imei = obd_imei;
        this.obd_no = obd_no;
    }
    /**
     * 车辆ID
     */
    private int bike_id;
    /**
     * obd
     */
    private String item;
    /**
     * OBD编号
     */
    private String obd_no;
    /**
     * OBD imei
     */
    private String obd_imei;
}
