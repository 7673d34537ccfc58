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
     * Car_id is private and has no getter, so it is only reachable by whatever serialises the
     * request.
     */
    public CarOilPageDataRequest(String action, String module, String sign, String token, long type,int car_id)
    {
        super(action, module, sign, token, type);
        this.car_id = car_id;
    }
    
}
