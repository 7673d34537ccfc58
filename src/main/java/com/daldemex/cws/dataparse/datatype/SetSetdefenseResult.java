/*
 * Holds a single boo_id beyond the inherited RequestResult members.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

/** 设置防御 */
public class SetSetdefenseResult extends RequestResult {
	public int boo_id;
}
