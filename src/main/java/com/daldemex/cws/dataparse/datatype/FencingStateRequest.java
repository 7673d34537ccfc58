package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * 获取电子围栏状态
 */
public class FencingStateRequest extends Request
{
    /**
     * Vehicle whose fence state is read.
     */
    public int bike_id;

    public FencingStateRequest(String action, String module, String sign, String token, long type, int bike_id)
    {
        super(action, module, sign, token, type);
        this.bike_id = bike_id;
    }
}
