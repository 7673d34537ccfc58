/*
 * Lists the known API endpoints and holds, in serverUrl, the endpoint chosen at startup, which
 * IoVApplication sets from stored preferences.
 */
package com.daldemex.cws;

import com.daldemex.networkcommunication.policy.ServerRequestManager;

public class ServerConfig {

	public static final String DEFAULT_SERVER_URL = "http://api1.carlink.example/api_v1.php";
	public static final String TEST_SERVER_URL = "http://203.0.113.40:8283/api_v1.php";
	public static final String ALT_SERVER_URL = "http://203.0.113.40:8282/api_v1.php";
	public static final String EXT_SERVER_URL = "http://api.ext-server.example/api_v1.php";

	public static String serverUrl;

	/**
	 * Appends query parameters to serverUrl, e.g. methodName x gives
	 * serverUrl?c=html5&a=x&access_token= followed by the token. It needs a logged-in session,
	 * because the login info and its token must be non-null.
	 */
	public static String buildUrl(String methodName) {
		String token = ServerRequestManager.getServerRequestManager()
				.getLoginInfo().getToken().access_token;
		String url = serverUrl + "?c=html5&a=" + methodName + "&access_token="
				+ token;
		return url;
	}
	
	/**
	 * Compares against each of the four constants ignoring case, so a stored URL that differs only
	 * in letter case still counts as known.
	 */
	public static boolean isKnownServer(String urlStr) {
		if (DEFAULT_SERVER_URL.equalsIgnoreCase(urlStr)
				|| TEST_SERVER_URL.equalsIgnoreCase(urlStr)
				|| ALT_SERVER_URL.equalsIgnoreCase(urlStr)
				|| EXT_SERVER_URL.equalsIgnoreCase(urlStr)) {
			return true;
		}

		return false;
	}

}
