/*
 * Wraps one MsgDetail in data; MsgDetail matches MsgListRequestResult.MsgContent field for field
 * but is a separate static type, not interchangeable.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class MsgDetailRequestResult extends RequestResult {
	public MsgDetail data;

	public static class MsgDetail {
		/* 消息id */
		public int message_id;
		/* 消息标题 */
		public String title;
		/* 消息内容 */
		public String content;
		/*     消息发送时间 */
		public long add_time;
		public int read_status;
		public String msg_date;
		public String msg_time;
	}
}
