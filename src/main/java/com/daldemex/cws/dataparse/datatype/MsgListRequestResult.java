/*
 * Holds the data list of MsgContent entries and nothing else beyond the inherited RequestResult
 * members.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

public class MsgListRequestResult extends RequestResult {
	public List<MsgContent> data;
	
	/**
	 * Static nested class, so entries can be created without an enclosing result; add_time is a
	 * long while msg_date and msg_time are strings.
	 */
	public static class MsgContent{
		/*     消息id */
		public int message_id;
		/*     消息标题 */
		public String title;
		/*     消息内容 */
		public String content;
		/*     消息发送时间     */
		public long add_time;
		/*     是否阅读(0:未阅读,1:阅读)     */
		public int read_status;
		/* 例如今天 */
		public String msg_date;
		/*时间，如下午两点为14:00*/
		public String msg_time;

	}
}
