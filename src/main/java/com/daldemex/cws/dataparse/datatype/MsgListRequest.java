/*
 * Carries paging values p and num beside base request fields; the constructor stores them without
 * checking for zero or negative values.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class MsgListRequest extends Request {
	// 第几页
	public int p;
	// 显示条目数
	public int num;

	public MsgListRequest(String access_tocken, String app_id, String module,
			String method, long timestamp, int p, int num) {
		super(access_tocken, app_id, module, method, timestamp);
		this.p = p;
		this.num = num;
	}
}
