package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * 获取电子围栏操作结果
 */
public class FencingOpResultRequest extends Request
{
    /**
     * Operation id returned when the fence was set or cleared.
     */
    public int boo_id;

    public FencingOpResultRequest(String action, String module, String sign, String token, long type, int boo_id)
    {
        super(action, module, sign, token, type);
        this.boo_id = boo_id;
    }
}
