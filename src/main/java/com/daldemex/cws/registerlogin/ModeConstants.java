/*
 * Integer codes for the register, reset-password and login modes, numbered 0 to 2.
 */
package com.daldemex.cws.registerlogin;

public class ModeConstants {

	public static int MODE_REGISTER = 0;
	public static int MODE_RESET_PWD = 1;
	public static int MODE_LOGIN = 2;

}
