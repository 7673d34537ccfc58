/*
 * Result holder for a list of track positions, each with longitude, latitude and add_time.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.ArrayList;

public class VehicleTrackerNodeDataRequestResult extends RequestResult {
	public Data data;
	
	public static class Position{
		/**
		 * These are boxed Double, so a missing coordinate stays null instead of defaulting to 0.0.
		 */
		public Double lng;
		public Double lat;
		public int add_time;
	}
	
	public static class Data{
		public ArrayList<Position> positions;
	}
}
