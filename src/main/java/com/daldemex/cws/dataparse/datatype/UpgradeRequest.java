package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * Upgrade check request. It adds the client's current version to the common token, key, c, a and
 * timestamp fields.
 */
public class UpgradeRequest extends Request {
	public String version;

	public UpgradeRequest(String access_token, String app_key, String c,
			String a, long timestamp, String version) {
		super(access_token, app_key, c, a, timestamp);
		this.version = version;
	}
}
