/*
 * Carries a single int message_id beside the base request fields; the constructor copies it as
 * given, with no range check.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class MsgDetailRequest extends Request {
	public int message_id;
	
	public MsgDetailRequest(String access_tocken, String app_id, String module,
			String method, long timestamp, int message_id) {
		super(access_tocken, app_id, module, method, timestamp);
		this.message_id = message_id;
	}
}
