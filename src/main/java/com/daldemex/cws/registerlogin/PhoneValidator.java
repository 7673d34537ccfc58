/*
 * Returns true only for strings of exactly 11 digits that start with 1; null returns false.
 */
package com.daldemex.cws.registerlogin;

public class PhoneValidator {

	public static boolean isValidPhone(String phone) {
		if (phone == null) {
			return false;
		} else {
			return phone.matches("[1][1234567890]\\d{9}");
		}
	}

}
