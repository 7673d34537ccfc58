/*
 * Holds a single bike_id and nothing beyond the inherited RequestResult members.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class RemoveCarRequestResult extends RequestResult {
	// 电动车id
	public int bike_id;
}
