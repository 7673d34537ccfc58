/*
 * Wraps one Data summary: max and average speed, total_time in seconds, start and end as strings,
 * a status code and a list of positions.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.ArrayList;

public class SectionTrackDateRequestResult extends RequestResult {
	
	public Data data;

	public static class Data{
		/* 最大车速 */
		public double speed;
		/* 平均车速 */
		public double avg_speed;
		// 行驶时间，单位秒
		public int total_time;
		// 开始时间
		public String stime;
		// 结束时间
		public String etime;
		// 1静止，2行驶，3熄火
		public int bike_status;
		// 电动车追踪点数据 
		public ArrayList<positions> traces;
		public String sn;
	}
	
	/**
	 * Separate from TrackNodeDateRequestResult.positions: this one has a String trace_time and
	 * lon, plus stop-time strings and a warning code.
	 */
	public static class positions{
		// 时间
		public String trace_time;
		// 纬度
		public double lat;
		// 经度
		public double lon;
		// 速度
		public double speed;
		// 是否为静止点
		public int is_stoppostion;
		// 报警码
		public int warning_code;
		public String address;

		// 静止开始时间
		public String stop_begin_time;
		// 静止结束时间
		public String stop_end_time;
	}
}
