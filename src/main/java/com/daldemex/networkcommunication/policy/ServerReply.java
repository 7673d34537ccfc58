/*
 * Carries the outcome of one HTTP exchange: raw reply text in mValidResult, or a failure reason.
 * The manager's task checks mFailedReason first and parses mValidResult only when it is null.
 */
package com.daldemex.networkcommunication.policy;

import com.daldemex.networkcommunication.dataparse.Request;

public class ServerReply {
	public String mValidResult;
	public RequestFailed mFailedReason;

	public ServerReply(String validResult, RequestFailed failedReason) {
		mValidResult = validResult;
		mFailedReason = failedReason;
	}

	public ServerReply() {

	}

	/**
	 * A numeric failure kind, one of the constants below, together with the request that failed.
	 */
	static public class RequestFailed {
		public static final int NO_NETWORK = 0;
		public static final int REQUEST_TIMEOUT = 1;
		public static final int OTHER_ERROR = 2;
		public static final int SERVER_REPLY_EMPTY_DATA = 3;
		public int type;
		public Request request;

		public RequestFailed(int type, Request request) {
			this.type = type;
			this.request = request;
		}
	}

}
