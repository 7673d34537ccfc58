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
     * Item and setting_value are stored as given, with no check for null or empty.
     */
    public AlertSettingRequest(
            String action, String module, String sign, String token, long type, int bike_id, String item, String setting_value)
    {
        super(action, module, sign, token, type);
        this.bike_id = bike_id;
        this.item = item;
        this.setting_value = setting_value;
    }
}
