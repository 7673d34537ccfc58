/*
 * Request for an SMS verification code that adds a telephone number and a message type to the
 * common fields. Both fields are private and set only in the constructor.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class VerifyDateRequest extends Request {
	private String telephone;
	private int msg_type;

	public VerifyDateRequest(String access_token, String app_key, String module,
			String action, long timestamp, String telephone,int msg_type) {
		super(access_token, app_key, module, action, timestamp);
		this.telephone = telephone;
		this.msg_type = msg_type;
	}
}
