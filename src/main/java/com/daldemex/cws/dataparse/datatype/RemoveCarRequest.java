/*
 * Carries one private bike_id beside base request fields, set only by the constructor with no
 * accessor here.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class RemoveCarRequest extends Request {
	// 电动车ID
	private int bike_id;
	public RemoveCarRequest(String access_tocken, String app_id, String module,
			String method, long timestamp, int bike_id) {
		super(access_tocken, app_id, module, method, timestamp);
		this.bike_id = bike_id;
	}
}
