package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * 获取设防状态
 */
public class GetSetdefense extends Request
{
    public int bike_id;

    /**
     * Vehicle whose defence state is read.
     */
    public GetSetdefense(String action, String module, String sign, String token, long type, int bike_id)
    {
        super(action, module, sign, token, type);
        this.bike_id = bike_id;
    }
}
