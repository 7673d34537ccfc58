package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * 清除电子围栏
 */
public class FencingStateClearRequest extends Request
{
    /**
     * Vehicle whose fence is cleared.
     */
    public int bike_id;

    public FencingStateClearRequest(String action, String module, String sign, String token, long type, int bike_id)
    {
        super(action, module, sign, token, type);
        this.bike_id = bike_id;
    }
}
