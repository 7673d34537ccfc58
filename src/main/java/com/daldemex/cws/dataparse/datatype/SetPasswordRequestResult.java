/*
 * Holds a boo_id and item, the same names as in WarningItem.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class SetPasswordRequestResult extends RequestResult {

	public int boo_id;
	public String item;

}
