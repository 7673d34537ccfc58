/*
 * The request sent to obtain a new access token. The base Request carries the old token, app id,
 * scope, grant type and timestamp, and the user id, sid and md5 signature built by RequestProxy
 * follow.
 */
package com.daldemex.networkcommunication.policy;

import com.daldemex.networkcommunication.dataparse.Request;

public class TokenRefreshRequest extends Request {

	public String refresh_token;
	public String sid;
	public int user_id;

	public TokenRefreshRequest(String access_token, String app_id, String scope, String grant_type, long timestamp, int user_id, String sid,
			String refresh_token) {
		super(access_token, app_id, scope, grant_type, timestamp);
		this.user_id = user_id;
		this.sid = sid;
		this.refresh_token = refresh_token;
	}
}
