/*
 * Builds a user/infoSave request through IovBaseRequest, which supplies the stored login token.
 */
package com.daldemex.cws.dataparse.datatype;

public class ResetPwdRequest extends IovBaseRequest {
	public String old_password;
	/**
	 * Set after super() returns; the constructor takes no argument for it.
	 */
	public String variate_name = "password";
	public String variate_value;
	public String prepassword;
	public String signature;
	public ResetPwdRequest(String old_password, String variate_value,
			String prepassword, String signature) {
		super("user", "infoSave");
		this.old_password = old_password;
		this.variate_value = variate_value;
		this.prepassword = prepassword;
		this.signature = signature;
	}
}
