/*
 * Request that polls the status of an alert setting change, identified by its boo_id.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * 获取报警设置状态
 */
public class GetAlertSettingStatusRequest extends Request
{
    public int boo_id;

    /**
     * Stores boo_id alongside the common header values passed to the base Request.
     */
    public GetAlertSettingStatusRequest(String access_token, String app_key, String module, String action, long timestamp, int boo_id)
    {
        super(access_token, app_key, module, action, timestamp);
        this.boo_id = boo_id;
    }
}
