/*
 * Adds no fields; only inherited RequestResult members are available.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class SetAlertSettingDataRequestResult extends RequestResult {
}
