/*
 * Builds a bike/unbindDevice request carrying user_id and bike_id, with the stored login token.
 */
package com.daldemex.cws.dataparse.datatype;

public class UnbindDevice extends IovBaseRequest {
	public int user_id;
	public int bike_id;

	public UnbindDevice(int user_id, int bike_id) {
		super("bike","unbindDevice");
		this.user_id = user_id;
		this.bike_id = bike_id;
	}
}
