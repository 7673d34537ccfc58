/*
 * Carries an address record beside base request fields: consignee, telephone, int region codes for
 * country, province, city and district, address text and postcode.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class SaveMyAddrRequest extends Request {
	public String consignee;
	public String telephone;
	public int country;
	public int province;
	public int city;
	public int district;
	public String address;
	public String postcode;
	public String variate_name;
	
	public SaveMyAddrRequest(String access_tocken, String app_id, String module,
			String method, long timestamp, String consignee, String telephone,
			int country, int province, int city, int district, String address,
			String postcode) {
		super(access_tocken, app_id, module, method, timestamp);
		
		this.consignee = consignee;
		this.telephone = telephone;
		this.country = country;
		this.province = province;
		this.city = city;
		this.district = district;
		this.address = address;
		this.postcode = postcode;
		// variate_name is not a constructor parameter; it is fixed to "address" here, as
		// ResetPwdRequest fixes its own to "password".
		this.variate_name = "address";
	}


}
