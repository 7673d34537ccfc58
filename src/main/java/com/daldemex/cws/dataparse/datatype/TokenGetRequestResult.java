/*
 * Holds expire_in and access_token, a subset of LoginRequestResult's fields.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class TokenGetRequestResult extends RequestResult {
	public int expire_in;
	public String access_token;
}
