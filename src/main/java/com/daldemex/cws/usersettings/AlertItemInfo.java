/*
 * One alert row: the title shown, the code sent to the server, and enabled 1 for on or 0 for off.
 */
package com.daldemex.cws.usersettings;

public class AlertItemInfo {

	public String warning_title;
	public String warning_code;
	public int enabled;
}
