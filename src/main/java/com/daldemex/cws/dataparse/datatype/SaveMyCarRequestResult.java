/*
 * Holds a single car_id beyond the inherited RequestResult members.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class SaveMyCarRequestResult extends RequestResult{
	// 车辆id
	public int car_id;
}
