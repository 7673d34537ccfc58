/*
 * Carries user_id and sid beside base request fields; the same pair appears in LoginRequestResult
 * and RegistRequestResult.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/*
sid:登录验证标识
user_id：登录用户id
 * */
public class TokenGetRequest extends Request {
	public int user_id;
	public String sid;

	public TokenGetRequest(String access_tocken, String app_id, String module,
			String method, long timestamp, int user_id, String sid) {
		super(access_tocken, app_id, module, method, timestamp);

		this.user_id = user_id;
		this.sid = sid;
	}
}
