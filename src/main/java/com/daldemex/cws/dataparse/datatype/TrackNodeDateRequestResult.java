/*
 * Wraps one Data summary with max speed, total_time in seconds, status, a combined stime_etime
 * string and a list of positions.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.ArrayList;

public class TrackNodeDateRequestResult extends RequestResult {

	public Data data;

	public static class Data {
		/* 最大车速 */
		public double speed;
		// 行驶时间，单位秒
		public int total_time;
		public int bike_status;
		public String stime_etime;
		// 电动车追踪点数据
		public ArrayList<positions> positions;
	}

	/**
	 * Its points use a long add_time and lng, not the trace_time and lon of the other positions
	 * class.
	 */
	public static class positions {
		// 时间
		public long add_time;
		// 纬度
		public double lat;
		// 经度
		public double lng;
		// 速度
		public double speed;
		// 是否报警
		public int is_warning;
	}
}
