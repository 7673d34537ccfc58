/*
 * Request that sets a vehicle's fence, with its type, shape, radius and zone.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class FencingStateSetRequest extends Request
{
    /**
     * 个人车辆id
     */
    public int bike_id;
    /**
     * 报警类型
     */
    public int erange_type;
    /**
     * 形状
     */
    public int erange_shape;
    /**
     * 防区
     */
    public String coordinates;
    public long radius;

    /**
     * radius is a long here, while FencingStateRequestResult reads it as a double. coordinates is
     * one String here, while the state result reads it as a list of latlng points.
     */
    public FencingStateSetRequest(String access_token, String app_key, String module, String action, long timestamp, int bike_id,int erange_type,int erange_shape,long radius,String coordinates)
    {
        super(access_token, app_key, module, action, timestamp);
        this.bike_id = bike_id;
        this.erange_type = erange_type;
        this.erange_shape = erange_shape;
        this.radius = radius;
        this.coordinates = coordinates;
    }
}
