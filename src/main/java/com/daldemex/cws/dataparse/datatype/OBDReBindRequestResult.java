/*
 * Holds the car_id and obd_no pair, mirroring the fields of OBDReBindRequest.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class OBDReBindRequestResult extends RequestResult{
	// 车辆id
	public int car_id;
	// OBD盒子编码
	public String obd_no;
}
