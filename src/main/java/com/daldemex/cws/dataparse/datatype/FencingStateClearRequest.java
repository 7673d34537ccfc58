/*
 * Request to clear a vehicle's electronic fence, identified by its bike_id.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * 清除电子围栏
 */
public class FencingStateClearRequest extends Request
{
    public int bike_id;

    /**
     * Stores bike_id alongside the common header values passed to the base Request.
     */
    public FencingStateClearRequest(String access_token, String app_key, String module, String action, long timestamp, int bike_id)
    {
        super(access_token, app_key, module, action, timestamp);
        this.bike_id = bike_id;
    }
}
