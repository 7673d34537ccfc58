/*
 * Request for region data, identified by a parent region id and a region type.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * 地区数据请求
 */
public class CityDataRequest extends Request
{
    /**
     * 上级地区id
     */
    private int region_id;
    /**
     * 地区类型
     */
    private int region_type;

    /**
     * Both ints are stored as given, into private fields that this constructor alone sets.
     */
    public CityDataRequest(String access_token, String app_key, String module, String action, long timestamp,int region_id,int region_type)
    {
        super(access_token, app_key, module, action, timestamp);
        this.region_id = region_id;
        this.region_type = region_type;
    }
    
}
