/*
 * Holds a list of WarningItem entries, each a setting row with an id, an on/off int, a value
 * string and a has_user flag.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

public class GetWarningViewRequestResult extends RequestResult {
	public List<WarningItem> data;
	/**
	 * Non-static inner class, so each instance needs an enclosing result object.
	 */
	public class WarningItem{
		// 参数名称 
		public String item;
		// 模块标题
		public String title;
		// 设置项id
		public int boo_id;
		// 设置项是否开启
		public int is_wait;
		// 设置项参数对应取值
		public String setting_value;
		// 是否设置过
		public int has_user;
		public int bod_id;
	}
}
