/*
 * Request for the track points of one car between start_time and end_time. The constructor also
 * sets the inherited request_type to 2 and tablename to "cartrack", alongside the common fields.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class VehicleTrackerNodeDataRequest extends Request {
	public int car_id;
	public long start_time;

	public long end_time;

	public VehicleTrackerNodeDataRequest(String access_token, String app_key,
			String module, String action, long timestamp, int car_id, long start_time, long end_time) {
		super(access_token, app_key, module, action, timestamp);
		this.car_id = car_id;
		this.start_time = start_time;
		this.end_time = end_time;
		this.request_type = 2;
		this.tablename = "cartrack";
	}
}
