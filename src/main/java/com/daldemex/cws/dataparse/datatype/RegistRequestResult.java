/*
 * Holds the same four fields as LoginRequestResult: access_token, user_id, sid and expire_in.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class RegistRequestResult extends RequestResult {
	/** 访问令牌 */
	public String access_token;
	/** 注册用户id */
	public int user_id;
	/** 登录验证标识 */
	public String sid;
	/** access_token过期时间。 */
	public int expire_in;
}
