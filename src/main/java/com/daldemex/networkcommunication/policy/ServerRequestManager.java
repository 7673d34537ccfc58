/*
 * Routes each request between the network and a local JSON database according to its request type.
 * requestData answers offline or db-first requests from the database when it can. Otherwise it
 * sends through a five-thread pool, wrapping the request in RequestProxy when the login token is
 * not valid. On the UI thread, RequestAsyncTask parses the reply and recognises server FAIL
 * replies. It launches re-login when error_msg carries the marker, falls back to the database for
 * server-then-db requests and stores successful replies. initManager must run before
 * getServerRequestManager, which otherwise returns null.
 */
package com.daldemex.networkcommunication.policy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.daldemex.database.JsonDatabase;
import com.daldemex.networkcommunication.dataparse.JavaBean;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.dataparse.RequestType;
import com.daldemex.cws.R;
import com.daldemex.cws.views.CustomDialog;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.InvalidObjectException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerRequestManager {
	private static final String TAG = "ServerRequestManager";
	private Context mApp;
	private LoginInfo mInfo;
	/**
	 * Activity class started for re-login; set via setClass before any reply can require re-login.
	 */
	private Class mClass;
	private static ServerRequestManager mInstance;
	private static final int TASK_COUNT = 5;
	private static ExecutorService TASK_EXECUTOR;
	private String mUrl;
	/**
	 * Kept so that several replies requiring re-login do not open a new dialog while one is still
	 * showing.
	 */
	CustomDialog loginDialog;

	public static ServerRequestManager getServerRequestManager() {
		if (mInstance == null)
			new InvalidObjectException("should call initManager() in Application first !");
		return mInstance;
	}

	/**
	 * Only the first call creates the pool and instance; contexts passed later are ignored.
	 */
	public static ServerRequestManager initManager(Context app) {
		if (mInstance == null) {
			TASK_EXECUTOR = Executors.newFixedThreadPool(TASK_COUNT);
			mInstance = new ServerRequestManager(app);
		}
		return mInstance;
	}

	private ServerRequestManager(Context app) {
		mApp = app;
		// Login info is persisted in the app's files directory under the LoginInfo class name.
		String path = mApp.getFilesDir().toString() + File.separator + LoginInfo.class.getSimpleName();
		mInfo = new LoginInfo(path, false);
	}

	public LoginInfo getLoginInfo() {
		if (mInfo == null) {
			String path = mApp.getFilesDir().toString() + File.separator + LoginInfo.class.getSimpleName();
			mInfo = new LoginInfo(path, true);
		}
		return mInfo;
	}

	public String getServerUrl() {
		return mUrl;
	}
	
	public void setServerUrl(String url){
		this.mUrl=url;
	}
	public void requestData(Context context, ServerRequest sRequest) {
		// request types: 0 = server only, 1 = server with local db fallback, 2 = local db first, then server
		int type = sRequest.getRequest().request_type;
		JsonDatabase op = new JsonDatabase(context);
		// Offline, type 0 fails at once with NO_NETWORK and types 1 and 2 try the database. Any
		// other type falls through to the network path below.
		if (!HttpUtils.isNetworkAvailable(context)) {
			if (type == RequestType.REQUEST_ONLY_SERVER) {
				sRequest.getDataCallback().onRequestFailed(
						new ServerReply.RequestFailed(ServerReply.RequestFailed.NO_NETWORK, sRequest.getRequest()));
				return;
			} else if (RequestType.REQUEST_SERVER_DB == type || RequestType.REQUEST_DB_SERVER == type) {
				String data = queryDb(op, sRequest);
				Log.i(TAG, "as network unavailable, so query data directly from local db " + (data == null ? false : true));
				if (data != null) {
					RequestResult expectResult = (RequestResult) JavaBean.getObjectFromJson(data, sRequest.getExpectRequestResult()
							.getClass());
					sRequest.getDataCallback().onReplyValidData(expectResult);
					return;
				} else {
					Log.w(TAG, "db doesn't have any record !");
					sRequest.getDataCallback().onRequestFailed(
							new ServerReply.RequestFailed(ServerReply.RequestFailed.NO_NETWORK, sRequest.getRequest()));
					return;
				}
			}
		}

		// Type 1 is skipped here even online; its database copy is consulted only when the server
		// call fails, in onPostExecute.
		if (RequestType.REQUEST_DB_SERVER == type) {
			String data = queryDb(op, sRequest);
			Log.i(TAG, "query data from local db " + (data == null ? false : true));
			if (data != null) {
				RequestResult expectResult = (RequestResult) JavaBean.getObjectFromJson(data, sRequest.getExpectRequestResult()
						.getClass());
				sRequest.getDataCallback().onReplyValidData(expectResult);
				return;
			}
		}
		// now query from server, refreshing the token first if it is no longer valid
		if (mInfo.isValid()) {
			// onPostExecute runs on the main thread, so callbacks are delivered there, not on the
			// pool threads.
			new RequestAsyncTask(sRequest, op, context).executeOnExecutor(TASK_EXECUTOR);
		} else {
			// The proxy is sent instead, and it resubmits sRequest through this method once the
			// refresh succeeds.
			RequestProxy proxy = new RequestProxy(context, sRequest);
			new RequestAsyncTask(proxy, op, context).executeOnExecutor(TASK_EXECUTOR);
		}
	}

	/**
	 * One network exchange per task: doInBackground sends, and onPostExecute interprets the reply
	 * and delivers it.
	 */
	public class RequestAsyncTask extends AsyncTask<Void, Void, ServerReply> {
		private ServerRequest mRequest;
		private Context mContext;
		private JsonDatabase mOp;

		public RequestAsyncTask(ServerRequest request, JsonDatabase op, Context context) {
			mRequest = request;
			mOp = op;
			mContext = context;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ServerReply doInBackground(Void... params) {
			if (mRequest.isCanceled()) {
				Log.w(TAG, "request has canceled, so give up request !");
				// onPostExecute checks the cancel flag again before reading the result, so this
				// null is not dereferenced there.
				return null;
			}
			return HttpUtils.sendRequest(mRequest);
		}

		@Override
		protected void onPostExecute(ServerReply result) {
			RequestCallback callback = mRequest.getDataCallback();
			if (callback == null) {
				Log.w(TAG, "callback has lost or no callback set !");
				return;
			}
			if (mRequest.isCanceled()) {
				Log.w(TAG, "request has canceled, so discard result !");
				return;
			}
			// For a proxy this is the refresh request's type; queryDbWithRealRequest swaps in the
			// wrapped request's type for the fallback.
			int type = mRequest.getRequest().request_type;
			if (result.mFailedReason != null) {
				Log.w(TAG, "request failed, reason " + result.mFailedReason);
				if (queryDbWithRealRequest(mRequest, mOp, callback, type)) {
					return;
				}
				callback.onRequestFailed(result.mFailedReason);
			} else {
				try {
					// The reply is first parsed into the expected class only to read its result
					// field. A trimmed value of FAIL means the server reported an error, and the
					// same text is parsed again as RequestFailResult.
					RequestResult realReply = (RequestResult) JavaBean.getObjectFromJson(result.mValidResult, mRequest
							.getExpectRequestResult().getClass());
					if ("FAIL".equals(realReply.result.trim())) {
						// request success, but get reply of RequestFailResult
						RequestFailResult failResult = (RequestFailResult) JavaBean.getObjectFromJson(result.mValidResult,
								RequestFailResult.class);
						failResult.request = mRequest.getRequest();
						Log.w(TAG, "request success, but reply is RequestFailResult, error code = " + failResult.error_code
								+ " error_msg = " + failResult.error_msg);
						// When error_msg contains this marker, no callback is invoked; the user is
						// sent to re-login instead.
						if (failResult.error_msg.contains("重新登录")) {
							Log.w(TAG, "same account has login in other device !");
							if (loginDialog==null || !loginDialog.isShowing()) {
								// The dialog needs an Activity context. From any other context the
								// re-login class starts directly, which Android requires
								// FLAG_ACTIVITY_NEW_TASK for.
								if (mContext instanceof Activity) {
									showDialog(mContext, mClass);
								} else {
									Intent intent = new Intent();
									intent.setClass(mContext, mClass);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mContext.startActivity(intent);
								}
							}
							return;
						}
						if (queryDbWithRealRequest(mRequest, mOp, callback, type)) {
							return;
						}
						callback.onReplyFailedResult(failResult);
					} else {
						// request success and reply is expected result.
						Log.i(TAG, "request success and reply is expected result");
						// The result is delivered before it is stored. For a proxy it is a
						// TokenRefreshRequestResult, which insertOrUpdate skips.
						realReply.request = mRequest.getRequest();
						callback.onReplyValidData(realReply);
						insertOrUpdate(realReply, mRequest, result, mOp);
					}

				} catch (JsonSyntaxException e) {
					// request success, but reply is formal error.
					Log.e(TAG, "reply is formal error, " + e.toString());
					// Malformed JSON becomes a synthetic failure with error_code -1, shaped like a
					// server FAIL reply, with c and a copied from the request; no database
					// fallback is tried here.
					RequestFailResult fail = new RequestFailResult();
					fail.c = mRequest.getRequest().c;
					fail.a = mRequest.getRequest().a;
					fail.result = "FAIL";
					fail.error_code = -1;
					fail.error_msg = e.toString();
					fail.request = mRequest.getRequest();
					callback.onReplyFailedResult(fail);
				}
			}
		}
	}

	public void setClass(Class cls) {
		mClass = cls;
	}

	private void showDialog(final Context context, final Class cls) {
		//点击重新登录，退出到登录界面。
		loginDialog = new CustomDialog(context, R.style.dialog);
		loginDialog.setTitleText("您当前登录的用户已在其他地方登录，请重新登录！");
		loginDialog.setFindPswText("确定");
		loginDialog.setCancelText("取消");
		loginDialog.setTitleSize(13);
		loginDialog.setListener(new CustomDialog.ButtonClickListener() {

			@Override
			public void onLeftButtonClick(View v) {
			}

			@Override
			public void onRightButtonClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, cls);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		loginDialog.show();

	}

	/**
	 * The request serialised to JSON is the database lookup key. request_arraydata selects
	 * queryJson over findJson. Malformed request JSON yields null, which callers treat the same as
	 * no stored record.
	 */
	private String queryDb(JsonDatabase op, ServerRequest sRequest) {
		JSONObject json;
		try {
			json = new JSONObject(sRequest.getRequest().toJson());
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(TAG, "error json string " + sRequest.getRequest());
			return null;
		}
		String result = null;
		if (sRequest.getRequest().request_arraydata)
			result = op.queryJson(json);
		else
			result = op.findJson(json);
		return result;
	}

	/**
	 * Returns true only when it has delivered a stored result, telling the caller to skip its own
	 * failure callback.
	 */
	private boolean queryDbWithRealRequest(ServerRequest request, JsonDatabase op, RequestCallback callback, int type) {
		// a token refresh proxy answers for the request it wraps
		if (request instanceof RequestProxy) {
			request = ((RequestProxy) request).mRequest;
			callback = request.getDataCallback();
			type = request.getRequest().request_type;
		}
		String data = null;
		if (RequestType.REQUEST_SERVER_DB == type) {
			data = queryDb(op, request);
			Log.i(TAG, "query data from local db: " + data);
			if (data != null) {
				RequestResult result = (RequestResult) JavaBean.getObjectFromJson(data, request.getExpectRequestResult()
						.getClass());
				callback.onReplyValidData(result);
				return true;
			}
		}
		return false;
	}

	/**
	 * Only successful replies reach here, and the raw reply text is stored under the request's
	 * JSON. Type 2 always uses saveOrUpdate. Type 1 uses replace when a record already exists and
	 * saveOrUpdate otherwise. Type 0 is never stored.
	 */
	private void insertOrUpdate(RequestResult realReply, ServerRequest mRequest, ServerReply result, JsonDatabase op) {
		if (realReply instanceof TokenRefreshRequestResult) {
			// do nothing
			Log.i(TAG, "do nothing for token refresh !");
			return;
		}
		// A null tablename does not return here, because equals is called on the literal.
		if ("".equals(mRequest.getRequest().tablename)) {
			return;
		}
		int type = mRequest.getRequest().request_type;
		if (RequestType.REQUEST_DB_SERVER == type) {
			try {
				Log.i(TAG, "insert data to db " + op.saveOrUpdate(new JSONObject(result.mValidResult), new JSONObject(mRequest.getRequest().toJson())));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (RequestType.REQUEST_SERVER_DB == type) {
			if (queryDb(op, mRequest)!= null) {
				try {
					Log.i(TAG, "update data to db " + op.replace(new JSONObject(result.mValidResult), new JSONObject(mRequest.getRequest().toJson())));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else
				try {
					Log.i(TAG, "insert data to db " + op.saveOrUpdate(new JSONObject(result.mValidResult), new JSONObject(mRequest.getRequest().toJson())));
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
	}
}
