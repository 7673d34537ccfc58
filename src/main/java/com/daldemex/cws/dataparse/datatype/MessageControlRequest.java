/*
 * Carries one msg_enable switch beside the base request fields.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class MessageControlRequest extends Request {
	// 消息开关 (0：消息提醒关，1：消息提醒开)
	private int msg_enable;

	public MessageControlRequest(String access_tocken, String app_id,
			String module, String method, long timestamp, int msg_enable) {
		super(access_tocken, app_id, module, method, timestamp);

		// msg_enable is private with no accessor in this class, so its value is fixed once set
		// here.
		this.msg_enable = msg_enable;

	}
}
