/*
 * Carries a bike_id and three password strings beside the base request fields.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class SetPasswordRequest extends Request {
	public int bike_id;
	public String obd_password;
	public String password;
	public String repassword;

	/**
	 * Stores obd_password, password and repassword as given; it does not compare password with
	 * repassword or check any of them for null or empty.
	 */
	public SetPasswordRequest(String access_tocken, String app_id,
			String module, String method, long timestamp, int bike_id,
			String obd_password, String password,
			String repassword) {
		super(access_tocken, app_id, module, method, timestamp);

		this.bike_id = bike_id;
		this.obd_password = obd_password;
		this.password = password;
		this.repassword = repassword;

	}
}
