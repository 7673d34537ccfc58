/*
 * Carries bike_id, bike_status and a start/end time range, then sets two inherited Request fields.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class TrackNodeDateRequest extends Request {
	public int bike_id;
	public int bike_status;
	public long start_time;
	public long end_time;

	public TrackNodeDateRequest(String access_tocken, String app_id,
			String module, String method, long timestamp, int bike_id,
			int bike_status, long start_time, long end_time) {
		super(access_tocken, app_id, module, method, timestamp);
		this.bike_id = bike_id;
		this.bike_status = bike_status;
		this.start_time = start_time;
		this.end_time = end_time;
		// Assigned after super() returns, so they replace base values; unlike
		// OneDayShowDlineNodeRequest, request_arraydata is left as inherited.
		tablename = "cartrack";
		request_type = 2;
	}
}
