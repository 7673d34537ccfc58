/*
 * Request that saves vehicle details. It carries the vehicle id, an item string naming the detail,
 * and the remark, brand, plate and region values beside the common header fields.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class BikeSaveRequest extends Request
{
    /**
     * All seven values are stored whatever item holds, and nothing is checked. item, mark and
     * bike_no are three Strings in a row, so swapped arguments still compile.
     */
    public BikeSaveRequest(
            String access_token, String app_key, String module, String action, long timestamp, int bike_id, String item, String mark,
            int bb_id, String bike_no, int province, int city)
    {
        super(access_token, app_key, module, action, timestamp);
        this.bike_id = bike_id;
        this.item = item;
        this.mark = mark;
        this.bb_id = bb_id;
        this.bike_no = bike_no;
        this.province = province;
        this.city = city;
    }
    /**
     *  车id
     */
    public int bike_id;
    /**
     *  obd_no / mark / bike_no / bb_id
     */
    public String item;
    
    /**
     *  设备别名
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
     *  省份id
     */
    public int province;
    
    /**
     * 城市id
     */
    public int city;
}
