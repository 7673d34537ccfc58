/*
 * Carries a day value and a car_id, then sets three inherited Request fields.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class OneDayShowDlineNodeRequest extends Request {
	//  时间戳(天)
	public long date;
	// 车辆id
	public int car_id;
	
	public OneDayShowDlineNodeRequest(String access_tocken, String app_id,
			String module, String method, long timestamp, long date, int car_id) {
		super(access_tocken, app_id, module, method, timestamp);
		this.date = date;
		this.car_id = car_id;
		// These inherited fields are assigned after super() returns, so they replace any values
		// the base constructor set.
		this.request_type = 2;
		this.tablename = "driving";
		this.request_arraydata = true;
	}
}
