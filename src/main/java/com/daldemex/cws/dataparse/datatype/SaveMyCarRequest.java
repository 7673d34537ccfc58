/*
 * Carries car details beside base request fields; the constructor fills seven of the nine fields.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class SaveMyCarRequest extends Request {
	// 车id
	public int car_id;
	// 车架号
	public String car_vin;
	 // 车型，接口获得
	public String car_brand;
	 // 购买时间
	public String car_buy_time;
	// 发动机号
	public String car_engine_no;
	// 保险公司，接口获得
	public String car_insurance;
	// 车系
	public int ct_id;
	// 车出厂时间,车出厂时间(MM-YYYY)
	public String car_creation_time;
	// 车总里程,车总里程(KM)
	public int car_total_km;

	/**
	 * Parameter order (car_id, car_brand, ct_id, car_vin, car_engine_no, car_buy_time,
	 * car_insurance) differs from field order, and four adjacent Strings can be swapped without a
	 * compile error.
	 */
	public SaveMyCarRequest(String access_tocken, String app_id, String module,
			String method, long timestamp, int car_id, String car_brand,
			int ct_id, String car_vin, String car_engine_no, String car_buy_time, String car_insurance) {
		super(access_tocken, app_id, module, method, timestamp);
		this.car_id = car_id;
		this.car_vin = car_vin;
		this.car_brand = car_brand;
		this.car_buy_time = car_buy_time;
		this.car_engine_no = car_engine_no;
		this.car_insurance = car_insurance;
		// car_creation_time and car_total_km keep null and 0 unless assigned after construction.
		this.ct_id = ct_id;
	}
}
