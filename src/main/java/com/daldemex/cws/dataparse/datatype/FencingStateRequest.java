/*
 * Request for a vehicle's current fence state, identified by its bike_id.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * 获取电子围栏状态
 */
public class FencingStateRequest extends Request
{
    public int bike_id;

    public FencingStateRequest(String access_token, String app_key, String module, String action, long timestamp, int bike_id)
    {
        super(access_token, app_key, module, action, timestamp);
        this.bike_id = bike_id;
    }
}
