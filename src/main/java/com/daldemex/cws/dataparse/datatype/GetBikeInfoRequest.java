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
     * Item names the one field to return.
     */
    public GetBikeInfoRequest(String action, String module, String sign, String token, long type,int bike_id,String item)
    {
        super(action, module, sign, token, type);
        this.bike_id = bike_id;
        this.item = item;
    }
}
