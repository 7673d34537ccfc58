/*
 * Request that changes one alert setting on one vehicle. The common header values go to the base
 * Request; the vehicle id, the setting item and its new value are kept here.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * 报警设置
 */
public class AlertSettingRequest extends Request
{
    /**
     * 个人车辆id
     */
    public int bike_id;
    /**
     * 报警设置项
     */
    public String item;
    /**
     * 报警设置值
     */
    public String setting_value;

    /**
     * item and setting_value are both Strings and come in that order, so a swap still compiles.
     */
    public AlertSettingRequest(
            String access_token, String app_key, String module, String action, long timestamp, int bike_id, String item, String setting_value)
    {
        super(access_token, app_key, module, action, timestamp);
        this.bike_id = bike_id;
        this.item = item;
        this.setting_value = setting_value;
    }
}
