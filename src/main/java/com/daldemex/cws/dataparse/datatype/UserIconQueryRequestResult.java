/*
 * Result holder whose only field takes the icon location from a reply.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class UserIconQueryRequestResult extends RequestResult {
	public String avatar; // icon的url路径
}
