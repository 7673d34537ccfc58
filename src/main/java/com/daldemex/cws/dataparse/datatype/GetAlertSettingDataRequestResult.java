/*
 * Result of fetching alert settings, holding each item as an AlertItemInfo in data.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.cws.usersettings.AlertItemInfo;
import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

public class GetAlertSettingDataRequestResult extends RequestResult
{
    public List<AlertItemInfo> data;
}
