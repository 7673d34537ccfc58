/*
 * Holds data as an ArrayList of Node points, each with lat and lon as doubles, an address, a long
 * trace_time, and POI name and type strings.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.ArrayList;

public class OneDayShowDlineNodeRequestResult extends RequestResult {

	public ArrayList<Node> data;
	public static class Node{
		/* 纬度 */
		public double lat;
		/*     经度                                 */
		public double lon;
		/* 地址                    */
		public String address;
		
		/*     时间                 */
		public long trace_time;
		/* POI名称	 */
		public String poi_name;
		/* POI类型	 */
		public String poi_type;

	}
}
