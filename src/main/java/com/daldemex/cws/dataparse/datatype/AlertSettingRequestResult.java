/*
 * Result of an alert setting change: the item echoed back plus an int boo_id.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class AlertSettingRequestResult extends RequestResult
{
    /**
     * 报警设置项
     */
    public String item;
    public int boo_id;
}
