package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * 获取设防结果
 */
public class GetSetSetDefenseresultRequest extends Request
{
    public int boo_id;

    /**
     * Boo_id comes from the earlier defence-setting reply.
     */
    public GetSetSetDefenseresultRequest(String action, String module, String sign, String token, long type, int boo_id)
    {
        super(action, module, sign, token, type);
        this.boo_id = boo_id;
    }
}
