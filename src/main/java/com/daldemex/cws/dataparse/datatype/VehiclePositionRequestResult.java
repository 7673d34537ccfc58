/*
 * Result holder for one vehicle's position. The nested Data class carries coordinates, online and
 * OBD status, speed, acc, address texts, locate type and timestamps.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class VehiclePositionRequestResult extends RequestResult {
	
	/**
	 * Null until assigned, so readers must check it before use.
	 */
	public Data data;
	
	public static class Data{
		public int bike_id;
		public String mark;
		public double lng;
		public double lat;
		public int is_online;
		public int obd_status;
		public double speed;
		public int acc;
		public String address;
		public String update_time;
		public String poi_address;
		public int locate_type;
		public String locate_time;
	}
}
