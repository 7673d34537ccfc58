/*
 * Request for a vehicle's basic information, carrying the vehicle id beside the common header
 * values.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * 车辆基本信息请求
 */
public class GetCarInfoRequest extends Request
{
    /**
     * 车辆id
     */
    private int car_id;

    /**
     * car_id is private, and this constructor is the only place in the class that sets it.
     */
    public GetCarInfoRequest(String access_token, String app_key, String module, String action, long timestamp,int car_id)
    {
        super(access_token, app_key, module, action, timestamp);
        this.car_id = car_id;
    }
    
}
