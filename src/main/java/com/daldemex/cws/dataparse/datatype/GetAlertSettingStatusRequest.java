package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * 获取报警设置状态
 */
public class GetAlertSettingStatusRequest extends Request
{
    public int boo_id;

    /**
     * Boo_id comes from the earlier alert setting reply.
     */
    public GetAlertSettingStatusRequest(String action, String module, String sign, String token, long type, int boo_id)
    {
        super(action, module, sign, token, type);
        this.boo_id = boo_id;
    }
}
