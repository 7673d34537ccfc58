/*
 * Request for the outcome of an arming operation, identified by its boo_id.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * 获取设防结果
 */
public class GetSetSetDefenseresultRequest extends Request
{
    public int boo_id;

    /**
     * Stores boo_id alongside the common header values passed to the base Request.
     */
    public GetSetSetDefenseresultRequest(String access_token, String app_key, String module, String action, long timestamp, int boo_id)
    {
        super(access_token, app_key, module, action, timestamp);
        this.boo_id = boo_id;
    }
}
