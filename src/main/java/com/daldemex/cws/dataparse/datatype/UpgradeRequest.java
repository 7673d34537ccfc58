/*
 * Request that carries the app's version string on top of the common token, key, module, action
 * and timestamp fields of the base request.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class UpgradeRequest extends Request {
	public String version;

	public UpgradeRequest(String access_token, String app_key, String module,
			String action, long timestamp, String version) {
		super(access_token, app_key, module, action, timestamp);
		this.version = version;
	}
}
