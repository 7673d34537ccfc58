/*
 * Plain data record for one car, read by MyCarInfoItemAdapter to fill list rows.
 */
package com.daldemex.cws.usersettings;

/**
 * @Description: 车辆信息
 *
 */
public class MyCarInfo {
	public int bike_id,default_bike,obd_bind,exist_insur;
	public String bike_no,obd_no,bind_mobile,car_serie,type_name,brand_logo,brand_name,mark;
}
