/*
 * Base for requests that need only module and method from subclasses: three of its four
 * constructors pass a fixed app id literal, and two of those also read the access token from
 * stored login info.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

public class IovBaseRequest extends Request {

	public IovBaseRequest(String access_token, String app_id, String module,
			String method, long timestamp) {
		super(access_token, app_id, module, method, timestamp);
	}

	public IovBaseRequest(String module,
			String method) {
		// Timestamp is whole seconds because integer division truncates, e.g. 1500000000999 ms
		// gives 1500000000; login info and its token must already be stored, since the chain
		// dereferences each result.
		super(ServerRequestManager.getServerRequestManager().getLoginInfo().getToken().access_token, "YOUR_APP_ID", module, method, System.currentTimeMillis()
				/ 1000);
	}
	public IovBaseRequest(String module,
			String method, long timestamp) {
		super(ServerRequestManager.getServerRequestManager().getLoginInfo().getToken().access_token, "YOUR_APP_ID", module, method, timestamp);
	}
	public IovBaseRequest(String access_token,
			String module, String method, long timestamp) {
		super(access_token, "YOUR_APP_ID", module, method, timestamp);
	}
}
