/*
 * Paged request for a bike's track over one day, with date_time picking the day, p a page matching
 * the result's current-page field p, and num a count. The constructor sets the inherited tablename
 * to "cartrack" and request_type to 1.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class WholeDayVehicleTrackerRequest extends Request {
	public int bike_id;
	public long date_time;
	public int p;
	public int num;

	public WholeDayVehicleTrackerRequest(String access_token, String app_key,
			String module, String action, long timestamp, int bike_id, long date_time, int p, int num) {
		super(access_token, app_key, module, action, timestamp);
		this.bike_id = bike_id;
		this.date_time = date_time;
		this.p = p;
		this.num = num;
		this.tablename = "cartrack";
		this.request_type = 1;
	}
}
