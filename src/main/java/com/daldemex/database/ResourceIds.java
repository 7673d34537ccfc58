/*
 * Holds fixed int resource ids, grouped by kind in nested classes.
 */
package com.daldemex.database;

// Resource ids of the app.
public final class ResourceIds {

	public static final class Drawable {
		public static final int ic_launcher = 0x7f0200ac;
	}

	/**
	 * Inside ResourceIds this nested class shadows java.lang.String by its simple name.
	 */
	public static final class String {
		public static final int app_name = 0x7f070060;
	}

	public static final class Style {
		public static final int AppBaseTheme = 0x7f080003;

		public static final int AppTheme = 0x7f080004;
	}

}
