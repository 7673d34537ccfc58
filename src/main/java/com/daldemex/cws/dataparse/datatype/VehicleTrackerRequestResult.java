/*
 * Result holder for a bike's trip list whose TripNodes can be passed between Android components as
 * Parcelables. writeToParcel writes fields in a fixed order, and CREATOR.createFromParcel reads
 * them back in that same order into a new TripNodes. newArray gives the platform typed arrays.
 */
package com.daldemex.cws.dataparse.datatype;

import android.os.Parcel;
import android.os.Parcelable;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.ArrayList;

public class VehicleTrackerRequestResult extends RequestResult {
	
	public Data data;
	
	public static class TripNodes implements Parcelable  {
		public long start_time;
		public long end_time;
		public int warning_count; 	//告警数
		public int bike_status;	//车辆状态
		public String start_address; //车辆出发地址
		public String end_address;	//车辆行程结束地址
		public String stime;	//车辆出发时间
		public String etime;	//车辆行程结束时间
		@Override
		public int describeContents() {
			// Returning 0 declares that the parcel holds no special objects such as file
			// descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The write order must match createFromParcel exactly: start_time, end_time,
			// bike_status, then start_address, end_address, stime, etime. Reordering either side
			// shifts every later value, for example putting a string where an int is read.
			dest.writeLong(start_time);
			dest.writeLong(end_time);
			dest.writeInt(bike_status);
			dest.writeString(start_address);
			dest.writeString(end_address);
			dest.writeString(stime);
			dest.writeString(etime);
		}
		
		/**
		 * Android finds this field by the name CREATOR when unparceling, so it must stay public,
		 * static and final under that name.
		 */
		public static final Parcelable.Creator<TripNodes> CREATOR = new Parcelable.Creator<TripNodes>() {

			@Override
			public TripNodes createFromParcel(Parcel source) {
				TripNodes tripNode = new TripNodes();
				tripNode.start_time = source.readLong();
				tripNode.end_time = source.readLong();
				tripNode.bike_status = source.readInt();
				tripNode.start_address = source.readString();
				tripNode.end_address = source.readString();
				tripNode.stime = source.readString();
				tripNode.etime = source.readString();
				return tripNode;
			}

			@Override
			public TripNodes[] newArray(int size) {
				return new TripNodes[size];
			}
		};
	}
	
	public static class Data{
		public int bike_id;			//车辆ID
		public int total_time;	//车辆行程总时间
		public ArrayList<TripNodes> trips;	//车辆行程
	}
}
