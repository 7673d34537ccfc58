/*
 * Request for the trips of one bike on trip_date. The constructor sets the inherited tablename to
 * "cartrip" and request_type to 1.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class VehicleTrackerRequest extends Request {
	public int bike_id;
	public long trip_date;

	public VehicleTrackerRequest(String access_token, String app_key,
			String module, String action, long timestamp, int bike_id, long trip_date) {
		super(access_token, app_key, module, action, timestamp);
		this.bike_id = bike_id;
		this.trip_date = trip_date;
		this.tablename = "cartrip";
		this.request_type = 1;
	}

}
