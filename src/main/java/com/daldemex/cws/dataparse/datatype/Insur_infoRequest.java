/*
 * Asks module "bike", method "insur_info" for one bike_id, using the stored login token.
 */
package com.daldemex.cws.dataparse.datatype;

public class Insur_infoRequest extends IovBaseRequest {
	public int bike_id;
	
	public Insur_infoRequest(int bike_id) {
		super("bike", "insur_info");
		this.bike_id = bike_id;
	}
}
