/*
 * File-upload request that changes a named user variable and builds its own form parameters by
 * overriding getRequestNameValuePair. The list it returns keeps a fixed order: token, app key, the
 * inherited c, a and t fields, then the variable name and the file path.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.FileUploadRequest;
import com.daldemex.networkcommunication.policy.Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserIconModifyRequest extends FileUploadRequest {
	public String variate_name;
	public String variate_value;
	public String file;

	public UserIconModifyRequest(String access_token, String app_key,
			String module, String action, long timestamp, String variate_name,
			String variate_value, String file) {
		super(access_token, app_key, module, action, timestamp);
		this.variate_name = variate_name;
		this.variate_value = variate_value;
		this.file = file;
	}

	@Override
	public List<NameValuePair> getRequestNameValuePair() {
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("access_token", access_token));
		// The key sent here is Config.APP_KEY, not the app_key argument the constructor passed to
		// the base class.
		nameValuePair.add(new BasicNameValuePair("app_key", Config.APP_KEY));
		nameValuePair.add(new BasicNameValuePair("c", c));
		nameValuePair.add(new BasicNameValuePair("a", a));
		// t is a long, and appending an empty string turns it into its decimal text, so 1234567890
		// is sent as "1234567890".
		nameValuePair.add(new BasicNameValuePair("t", t + ""));
		nameValuePair.add(new BasicNameValuePair("variate_name", variate_name));
		nameValuePair.add(new BasicNameValuePair("file", file));
		return nameValuePair;
	}
}
