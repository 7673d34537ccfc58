/*
 * Holds flat fields with no nested objects: car and bike ids, car status, avatar, nickname and
 * mark, a new-message flag, and sex as a String.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class HomePageDataRequestResult extends RequestResult {
	
	/* 车辆id */
	public int car_id;
	/* 车辆状态 */
	public int car_status;
	/* 电动车id */
	public int bike_id;
	/* 头像 */
	public String avatar;
	/* 昵称 */
	public String nickname;
	/* 昵称显示,昵称为空或者有中文时取姓名 */
	public String mark;
	/* 是否有新信息 */
	public int message_new;
	/* 性别 */
	public String sex;
}
