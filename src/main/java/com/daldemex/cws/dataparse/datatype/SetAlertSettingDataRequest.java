/*
 * Carries a warning_code String and an int enabled flag beside base request fields, both stored as
 * given with no range check on enabled.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class SetAlertSettingDataRequest extends Request {
	public String warning_code;
	public int enabled;
	public SetAlertSettingDataRequest(String access_tocken, String app_id,
			String module, String method, long timestamp, String warning_code, int enabled) {
		super(access_tocken, app_id, module, method, timestamp);
		this.warning_code = warning_code;
		this.enabled = enabled;
	}
}
