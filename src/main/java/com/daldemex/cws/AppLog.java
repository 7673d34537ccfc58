/*
 * Writes tag and message to the Android debug log only while the package-visible enabled flag is
 * true.
 */
package com.daldemex.cws;

import android.util.Log;

public class AppLog {
	static boolean enabled = true;

	public static void log(String tag, String message) {
		if (enabled) {
			Log.d(tag, message);
		}
	}
}
