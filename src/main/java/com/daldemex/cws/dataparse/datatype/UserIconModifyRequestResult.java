/*
 * Result holder for a variable change, holding the variable name and the value that the reply
 * returns for it.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class UserIconModifyRequestResult extends RequestResult {
	public String variate_name;
	public String variate_value;
}
