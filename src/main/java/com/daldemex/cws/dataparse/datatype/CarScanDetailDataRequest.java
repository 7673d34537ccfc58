/*
 * Request for a vehicle's detailed scan data, carrying the vehicle id beside the common header
 * values.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * 扫描详细数据请求
 */
public class CarScanDetailDataRequest extends Request
{
    /**
     * 个人车辆id
     */
    private int car_id;

    /**
     * car_id is private, and this constructor is the only place in the class that sets it.
     */
    public CarScanDetailDataRequest(String access_token, String app_key, String module, String action, long timestamp, int car_id)
    {
        super(access_token, app_key, module, action, timestamp);
        this.car_id = car_id;
    }
    
}
