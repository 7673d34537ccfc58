/*
 * Request for one vehicle's stored information, given a vehicle id and an item string.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * 获取个人车辆信息
 */
public class GetBikeInfoRequest extends Request
{
    /**
     * 车辆id
     */
    public int bike_id;
    /**
     * mark/bb_id/obd_no
     */
    public String item;

    /**
     * bike_id and item are stored as given, with no check.
     */
    public GetBikeInfoRequest(String access_token, String app_key, String module, String action, long timestamp,int bike_id,String item)
    {
        super(access_token, app_key, module, action, timestamp);
        this.bike_id = bike_id;
        this.item = item;
    }
}
