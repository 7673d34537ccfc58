/*
 * Carries sign-up values beside the base request fields: device details, mobile, signature,
 * password and verify_code, all stored unchecked.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class RegistRequest extends Request {
	// 设备id
	public String device_token;
	// 设备操作系统类型: android、apple、null
	public String device_system;
	// 手机号 
	public String mobile;
	// 签名
	public String signature;
	// 密码
	public String password;
	// 手机验证码
	public String verify_code;

	/**
	 * Six String parameters follow timestamp in the order device_token, device_system, mobile,
	 * signature, password, verify_code; a swap still compiles.
	 */
	public RegistRequest(String access_tocken, String app_id, String module,
			String method, long timestamp, String device_token, String device_system,String mobile,
			String signature,String password,String verify_code) {
		super(access_tocken, app_id, module, method, timestamp);
		
		this.device_token = device_token;
		this.device_system = device_system;
		this.mobile = mobile;
		this.signature = signature;
		this.password = password;
		this.verify_code = verify_code;
	}
}
