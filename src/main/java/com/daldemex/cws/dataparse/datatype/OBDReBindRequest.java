/*
 * Carries a car_id and an obd_no beside base request fields; both are private, set only by the
 * constructor, with no accessor here.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class OBDReBindRequest extends Request {
	// 车辆id
	private int car_id;
	// OBD盒子编码
	private String obd_no;
	public OBDReBindRequest(String access_tocken, String app_id, String module,
			String method, long timestamp, int car_id, String obd_no) {
		super(access_tocken, app_id, module, method, timestamp);
		this.car_id = car_id;
		this.obd_no = obd_no;
	}
}
