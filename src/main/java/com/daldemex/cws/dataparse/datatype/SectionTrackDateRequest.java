/*
 * Carries a bike_id and a start_time/end_time range as longs, stored without checking that start
 * precedes end; unlike TrackNodeDateRequest it sets no inherited fields.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class SectionTrackDateRequest extends Request {
	// 车辆id
	public int bike_id;
	// 开始时间
	public long start_time;
	// 结束时间
	public long end_time;

	public SectionTrackDateRequest(String access_tocken, String app_id,
			String module, String method, long timestamp, int bike_id,
			long start_time, long end_time) {
		super(access_tocken, app_id, module, method, timestamp);
		this.bike_id = bike_id;
		this.start_time = start_time;
		this.end_time = end_time;
	}
}
