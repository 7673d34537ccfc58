/*
 * Carries bike_id and prevent_status beside base request fields; prevent_status is stored as
 * given, so any int is accepted unchecked.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class SetSetdefenseRequst extends Request{
		// 车辆id
	public int bike_id;
		// 0关闭，1开启
	public int prevent_status;
	public SetSetdefenseRequst(String access_tocken, String app_id, String module, String method,
			long timestamp, int bike_id, int prevent_status) {
		super(access_tocken, app_id, module, method, timestamp);
		this.bike_id = bike_id;
		this.prevent_status = prevent_status;
	}
}
