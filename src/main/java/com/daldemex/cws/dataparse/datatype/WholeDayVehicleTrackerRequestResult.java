/*
 * Result holder for one page of a day's track. Data holds the positions (each with speed and a
 * warning flag), the page number, the average speed, the warning count and a text span for the
 * day.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.ArrayList;

public class WholeDayVehicleTrackerRequestResult extends RequestResult {
	
	public Data data;
	
	public static class Track {
		public double lng;
		public double lat;
		public int is_warning;
		public double speed;
		public int add_time;
	}
	
	public static class Data {
		public ArrayList<Track> positions;
		public int p;//当前页
		public double speed; // 平均时速
		public int warning_count; // 告警次数
		public String stime_etime; // 整天的区间字符串
	}
}
