/*
 * Request for car type choices, built from a query type and a query value, both ints.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * 车型选择数据请求
 */
public class CarTypeSelectRequest extends Request
{
    /**
     * 查询类型
     */
    private int type;
    /**
     * 查询关键字值
     */
    private int value;

    /**
     * The parameters named queryType and querytext are stored into the fields type and value, and
     * both must be ints.
     */
    public CarTypeSelectRequest(String access_token, String app_key, String module, String action, long timestamp,int queryType,int querytext)
    {
        super(access_token, app_key, module, action, timestamp);
        this.type = queryType;
        this.value = querytext;
    }
}
