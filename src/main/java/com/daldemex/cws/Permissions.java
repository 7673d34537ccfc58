/*
 * Holds the permission name for the map SDK's location service as a constant.
 */
package com.daldemex.cws;

public final class Permissions {
	public final static class LocationPermission {

		public static final String LOCATION_PERMISSION = "android.permission.BAIDU_LOCATION_SERVICE";

	}
}
