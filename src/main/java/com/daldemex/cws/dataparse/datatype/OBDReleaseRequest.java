/*
 * Carries one private car_id beside base request fields; unlike OBDReBindRequest it takes no
 * obd_no.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class OBDReleaseRequest extends Request {
	// 车辆id
	private int car_id;
	
	public OBDReleaseRequest(String access_tocken, String app_id, String module,
			String method, long timestamp, int car_id) {
		super(access_tocken, app_id, module, method, timestamp);
		this.car_id = car_id;
	}

}
