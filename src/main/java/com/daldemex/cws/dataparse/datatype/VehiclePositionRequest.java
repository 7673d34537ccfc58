/*
 * Request that names one vehicle by bike_id, on top of the common token, key, module, action and
 * timestamp fields.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class VehiclePositionRequest extends Request {
	
	public int bike_id;

	public VehiclePositionRequest(String access_token, String app_key, String module, String action, long timestamp,
			int bike_id) {
		super(access_token, app_key, module, action, timestamp);
		this.bike_id = bike_id;
	}
}
