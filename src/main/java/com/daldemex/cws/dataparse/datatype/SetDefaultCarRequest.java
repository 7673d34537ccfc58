/*
 * Carries one private bike_id beside base request fields; it has the same shape as
 * RemoveCarRequest, differing only by class.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class SetDefaultCarRequest extends Request {
	//设为默认爱车: 电动车ID(bike_id)
	private int bike_id;
	
	public SetDefaultCarRequest(String access_tocken, String app_id, String module,
			String method, long timestamp, int bike_id) {
		super(access_tocken, app_id, module, method, timestamp);
		this.bike_id = bike_id;
	}
}
