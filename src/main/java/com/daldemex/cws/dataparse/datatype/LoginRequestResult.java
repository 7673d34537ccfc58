package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

/** 登录返回 */
public class LoginRequestResult extends RequestResult {
	/** 访问令牌 */
	public String access_token;
	/** 登录验证标识 */
	public String sid;
	/** 登录用户id */
	public int user_id;
	/** access_token过期时间。 */
	public int expire_in;
}
