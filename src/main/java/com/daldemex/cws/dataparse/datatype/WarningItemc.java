/*
 * String codes for warning items, such as "USER", which the mobile-binding screen sends and
 * matches. The fields are static but not final, so any code can reassign them.
 */
package com.daldemex.cws.dataparse.datatype;

public class WarningItemc {
	public static String USER = "USER";
	public static String VIB = "VIB";
	public static String VIBS = "VIBS";
	public static String VIBL = "VIBL";
	public static String OUT = "OUT";
	public static String OUTS = "OUTS";
	public static String RADIUS = "RADIUS";
	public static String POF = "POF";
	public static String POFS = "POFS";
	public static String PSW = "PWS";
}
