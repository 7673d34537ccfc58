/*
 * Wraps one PersonalInfo in data, with profile strings plus int codes for sex, msg_enable,
 * province_id and city_id; sex here is an int, unlike the String in HomePageDataRequestResult.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class PersonalInfoRequestResult extends RequestResult{
	public PersonalInfo data;
	/**
	 * Non-static inner class, so each instance needs an enclosing PersonalInfoRequestResult.
	 */
	public class PersonalInfo{
		public String avatar;
		/* 用户昵称	 */
		public String nickname;
		/* 真实姓名	 */
		public String realname;
		/* 手机号	 */
		public String mobile;
		/* 生日	 */
		public String birthday;
		/* 地址	 */
		public String address;
		/* 国家	 */
		public String country;
		/* 省份	 */
		public String province;
		/* 城市	 */
		public String city;
		/* 性别(0:未知，1：男性，2：女性)	 */
		public int sex;
		/* 消息开关 (0：消息提醒关，1：消息提醒开)*/
		public int msg_enable;
		/* 省份id */
		public int province_id;
		/* 城市id*/
		public int city_id;
	}
}
