/*
 * Result holder for a vehicle's trips. Data holds the car id and a list of TripNodes, and each
 * node has counts of sharp turns, brakes and accelerations, speed and fuel figures, mileage, and
 * start and end times both as text and as numbers.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.ArrayList;

public class VehicleTrackerDataRequestResult extends RequestResult {
	
	public Data data;
	
	public static class TripNodes{
		public int rapid_turn;	//急转弯次数
		public int rapid_brake;	//急刹车次数
		public int rapid_accelerate; //急加速次数
		public double avg_speed; //平均速度
		public double avg_gas;	//平均油耗
		public double gas;		//本次行程总油耗
		public String etime;	//到达时间
		public String stime;	//出发时间
		public double mileage;	//行驶里程
		public long start_time;	//开始时间
		public long end_time;	//结束时间
	}
	public static class Data{
		public int car_id;	//车辆ID
		public ArrayList<TripNodes> trips;	//各个行程
	}
}
