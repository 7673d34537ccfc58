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
     * Car_id is private with no accessor; it exists only for serialising the request.
     */
    public GetCarInfoRequest(String action, String module, String sign, String token, long type,int car_id)
    {
        super(action, module, sign, token, type);
        this.car_id = car_id;
    }
    
}
