/*
 * Result of an alert setting status poll: the item, its value and an op_result code.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class GetAlertSettingStatusRequestResult extends RequestResult
{
    /**
     * 报警设置项
     */
    public String item;
    /**
     * 设置值
     */
    public String setting_value;
    /**
     * 0----处理中
       1----成功
       2----失败
     */
    public int op_result;
}
