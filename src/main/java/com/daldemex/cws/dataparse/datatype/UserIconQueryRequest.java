/*
 * Request that adds a mobile number to the common token, key, module, action and timestamp fields
 * of the base request.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class UserIconQueryRequest extends Request {
	public String mobile;

	public UserIconQueryRequest(String access_token, String app_key, String module,
			String action, long timestamp, String mobile) {
		super(access_token, app_key, module, action, timestamp);
		this.mobile = mobile;
	}
}
