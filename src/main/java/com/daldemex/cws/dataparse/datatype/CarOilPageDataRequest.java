/*
 * Request for one vehicle's fuel consumption data, carrying the vehicle id beside the common
 * header values.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * 油耗信息数据请求
 */
public class CarOilPageDataRequest extends Request
{
    /**
     * 个人车辆id
     */
    private int car_id;

    /**
     * car_id is private, and this constructor is the only place in the class that sets it.
     */
    public CarOilPageDataRequest(String access_token, String app_key, String module, String action, long timestamp,int car_id)
    {
        super(access_token, app_key, module, action, timestamp);
        this.car_id = car_id;
    }
    
}
