/*
 * Reads and writes user profile fields and server settings in one private SharedPreferences file.
 * String accessors go through getString, which returns an empty string for a missing key, and
 * through putString, whose commit writes synchronously before returning.
 */
package com.daldemex.cws;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
	private static String PREFS_NAME = "user_info";
	private static String NICK_NAME_KEY = "nick_name";
	private static String ICON_PATH_KEY = "icon_path";
	private static String SEX_KEY = "sex";
	private static String SERVER_URL_KEY = "server_url";
	private static String SERVER_URL_STRING_KEY = "server_url_string";

	public static String getNickName(Context ctx) {
		return getString(ctx, NICK_NAME_KEY);
	}

	public static void setNickName(Context ctx, String value) {
		putString(ctx, NICK_NAME_KEY, value);
	}
	
	public static String getIconPath(Context ctx) {
		return getString(ctx, ICON_PATH_KEY);
	}

	public static void setIconPath(Context ctx, String value) {
		putString(ctx, ICON_PATH_KEY, value);
	}

	public static void setSex(Context ctx, String value) {
		putString(ctx, SEX_KEY, value);
	}

	public static String getSex(Context ctx) {
		return getString(ctx, SEX_KEY);
	}


	/**
	 * The flag is stored as a boolean under a different key from the URL string, and getServerFlag
	 * returns false until it is first set.
	 */
	public static void setServerFlag(Context ctx, boolean value) {
		SharedPreferences setting = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = setting.edit();
		editor.putBoolean(SERVER_URL_KEY, value);
		editor.commit();
	}

	public static boolean getServerFlag(Context ctx) {
		SharedPreferences setting = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return setting.getBoolean(SERVER_URL_KEY, false);
	}

	
	public static void setServerUrlString(Context ctx, String value) {
		putString(ctx, SERVER_URL_STRING_KEY, value);
	}

	public static String getServerUrlString(Context ctx) {
		return getString(ctx, SERVER_URL_STRING_KEY);
	}


	private static String getString(Context ctx, String keyName) {
		SharedPreferences setting = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Callers such as IoVApplication and setUserIcon test for this empty default rather than
		// for null.
		return setting.getString(keyName, "");
	}
	
	private static void putString(Context ctx, String key, String value) {
		SharedPreferences setting = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = setting.edit();
		editor.putString(key, value);
		editor.commit();
	}

}
