/*
 * Request for one vehicle's trip data on a date, adding bike_id and trip_date to the common
 * fields. Unlike the other tracker requests here, it leaves the inherited request_type and
 * tablename unset.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class VehicleTrackerDataRequest extends Request {

	public int bike_id; //车辆ID
	public long trip_date;  //行程时间
	public VehicleTrackerDataRequest(String access_token, String app_key,
			String module, String action, long timestamp,int bike_id, long trip_date) {
		super(access_token, app_key, module, action, timestamp);
		this.bike_id = bike_id;
		this.trip_date = trip_date;
	}

}
