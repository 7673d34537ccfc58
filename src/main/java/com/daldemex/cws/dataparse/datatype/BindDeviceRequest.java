/*
 * Binds a device to a vehicle. It extends IovBaseRequest rather than Request, so no token, key or
 * timestamp passes through this constructor.
 */
package com.daldemex.cws.dataparse.datatype;

public class BindDeviceRequest extends IovBaseRequest
{
    /**
     * Passes the two fixed strings to the base constructor. Note that the argument order, obd_no
     * then obd_imei, differs from the order of the fields below.
     */
    public BindDeviceRequest(
            String obd_no, String obd_imei, int user_id, int bike_id)
    {
        super("bike", "bindDevice");
        this.bike_id = bike_id;
        this.user_id = user_id;
        this.obd_imei = obd_imei;
        this.obd_no = obd_no;
    }
    /**
     * 车id
     */
    public int bike_id;
    /**
     *  用户id
     */
    public int user_id;
    
    /**
     *  OBD的imei
     */
    public String obd_imei;
    
    /**
     *  OBD编号
     */
    public String obd_no;
}
