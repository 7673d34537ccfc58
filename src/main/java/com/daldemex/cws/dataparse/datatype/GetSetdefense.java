/*
 * Request for a vehicle's current arming state, identified by its bike_id.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * 获取设防状态
 */
public class GetSetdefense extends Request
{
    public int bike_id;

    public GetSetdefense(String access_token, String app_key, String module, String action, long timestamp, int bike_id)
    {
        super(access_token, app_key, module, action, timestamp);
        this.bike_id = bike_id;
    }
}
