/*
 * Carries message_ids as one String beside base request fields; the constructor stores it
 * unchanged, with no splitting or checks.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class MsgDelRequest extends Request {
	public String message_ids;
	
	public MsgDelRequest(String access_tocken, String app_id, String module,
			String method, long timestamp, String message_ids) {
		super(access_tocken, app_id, module, method, timestamp);
		this.message_ids = message_ids;
	}
}
