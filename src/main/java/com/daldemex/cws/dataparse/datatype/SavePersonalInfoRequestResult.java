/*
 * Echoes variate_name and variate_value as Strings, plus province and city names as Strings and
 * their ids as ints.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class SavePersonalInfoRequestResult extends RequestResult{
	/** 变量名 */
	public String variate_name;
	/** 若变量名中是性别，性别：(USER_MALE :1，USER_FEMALE :2) */
	public String variate_value;
	/* 省份名称、城市名称 */
	public String province_name;
	public String city_name;
	public int province_id;
	public int city_id;
}
