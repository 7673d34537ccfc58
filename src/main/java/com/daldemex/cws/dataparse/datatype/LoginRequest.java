/*
 * Carries login credentials and device details beside the base request fields, all stored as
 * given.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class LoginRequest extends Request {
	// 设备id
	public String device_token;
	// 设备操作系统类型: android、apple、null
	public String device_system;
	// 用户名、邮箱、手机号
	public String user_name;
	// 签名
	public String signature;
	// 密码
	public String password;

	/**
	 * Five String parameters follow timestamp in the order device_token, device_system, user_name,
	 * signature, password; swapping any two still compiles.
	 */
	public LoginRequest(String access_tocken, String app_id, String module,
			String method, long timestamp, String device_token, String device_system,String user_name,
			String signature,String password) {
		super(access_tocken, app_id, module, method, timestamp);
		
		this.device_token = device_token;
		this.device_system = device_system;
		this.user_name = user_name;
		this.signature = signature;
		this.password = password;
	}
}
