/*
 * Carries one name/value pair beside base request fields, so one instance holds a single named
 * field and its new value as a String, whatever that field's type.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class SavePersonalInfoRequest extends Request {
	//变量名   变量名可是nickname，realname，mobile，birthday，province_id，city_id，address,sex
	private String variate_name;
	//更新的内容
	private String variate_value;
	
	public SavePersonalInfoRequest(String access_tocken, String app_id,
			String module, String method, long timestamp, String variate_name,
			String variate_value) {
		super(access_tocken, app_id, module, method, timestamp);
		
		// Both are private and stored unchecked; a numeric value such as a city id is passed in
		// its String form.
		this.variate_name = variate_name;
		this.variate_value = variate_value;
	}


}
