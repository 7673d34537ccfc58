/*
 * Holds the data for adding a vehicle. The base Request gets the token, key, module, action and
 * timestamp. This class keeps the device numbers, remark, plate number, brand id and region ids as
 * public fields, set once by the constructor.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class AddCarRequest extends Request
{
    /**
     * obd_no comes before obd_imei, and mark before bike_no. Each pair is two Strings, so swapped
     * arguments still compile and land in the wrong fields.
     */
    public AddCarRequest(
            String access_token, String app_key, String module, String action, long timestamp, String obd_no, String obd_imei,
            String mark, String bike_no, int bb_id, int province, int city)
    {
        super(access_token, app_key, module, action, timestamp);
        this.obd_no = obd_no;
        this.obd_imei = obd_imei;
        this.mark = mark;
        this.bike_no = bike_no;
        this.bb_id = bb_id;
        this.province = province;
        this.city = city;
    }
    /**
     *  OBD imei
     */
    public String obd_imei;
    
    /**
     *  OBD编号
     */
    public String obd_no;
    
    /**
     *  备注
     */
    public String mark;
    
    /**
     *  车牌号
     */
    public String bike_no;
    
    /**
     *  品牌id
     */
    public int bb_id;
    
    /**
     *  省
     */
    public int province;
    
    /**
     * 市
     */
    public int city;
}
