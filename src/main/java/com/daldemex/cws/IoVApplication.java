/*
 * Performs process-wide startup: it configures the request manager with the login screen and a
 * server URL, then initialises the map SDK, the shared image loader and push message handling. The
 * server URL comes from PrefsStore. When it is empty or not one of ServerConfig's known servers,
 * it is replaced by the default and saved back. The chosen value is kept in ServerConfig.serverUrl
 * for buildUrl. As a RequestCallback, it routes a valid login reply to the main page and a failed
 * reply to the login page.
 */
package com.daldemex.cws;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.daldemex.cws.dataparse.datatype.LoginRequestResult;
import com.daldemex.cws.msgpush.MsgPushIntentService;
import com.daldemex.cws.registerlogin.IOVMainActivity;
import com.daldemex.cws.registerlogin.LoginActivity;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class IoVApplication extends Application implements RequestCallback {

	private static final String TAG = "IoVApplication";
	private String cachedToken;
	private String cachedUserId;
	private PushAgent pushAgent;
	private String LOGIN_INFO_PREF = "logininfo";
	private String USER_KEY = "user";
	private String PASSWORD_KEY = "psw";
	private boolean initialized = true;

	@Override
	public void onCreate() {

		super.onCreate();
		ServerRequestManager.getServerRequestManager();
		ServerRequestManager.initManager(getApplicationContext());
		ServerRequestManager.getServerRequestManager().setClass(
				LoginActivity.class);

		// getServerUrlString returns an empty string when nothing was saved, so a first launch
		// takes the default branch.
		String serverStr = PrefsStore.getServerUrlString(this);
		// A stored URL that matches no known server is overwritten with DEFAULT_SERVER_URL and
		// saved, so later launches start from the default.
		if (serverStr.equals("") || !ServerConfig.isKnownServer(serverStr)) {
			Log.d(TAG, "SERVER_URL use ext url");
			ServerConfig.serverUrl = ServerConfig.DEFAULT_SERVER_URL;
			PrefsStore.setServerUrlString(this, ServerConfig.DEFAULT_SERVER_URL);
		} else {
			ServerConfig.serverUrl = serverStr;
		}
		Log.d(TAG, "SERVER_URL is : " + ServerConfig.serverUrl);
		// serverUrl must be assigned before this call, since buildUrl and the request manager both
		// depend on it.
		ServerRequestManager.getServerRequestManager().setServerUrl(
				ServerConfig.serverUrl);

		SDKInitializer.initialize(this);

		initImageLoader(getApplicationContext());

		pushAgent = PushAgent.getInstance(this);

		pushAgent.setDebugMode(true);

		MobclickAgent.updateOnlineConfig(this);

		// Both push handlers are registered during onCreate so that push callbacks arriving later
		// find them, and each holds this application.
		NotificationClickHandler notificationClickHandler = new NotificationClickHandler(
				this);
		pushAgent.setNotificationClickHandler(notificationClickHandler);
		MessageHandler messageHandler = new MessageHandler(this);
		pushAgent.setMessageHandler(messageHandler);
		pushAgent.setPushIntentServiceClass(MsgPushIntentService.class);
	}

	/**
	 * Static so any context can call it. LIFO processing serves the most recent display request
	 * first, and the MD5 name generator names disk cache files by a hash of each image URI, the
	 * same key setUserIcon's disk cache lookup uses.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Both page openers start from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
	 */
	private void openLoginPage() {

		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void openMainPage() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), IOVMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onReplyValidData(RequestResult result) {

		if (result instanceof LoginRequestResult) {
			openMainPage();
		}
	}

	@Override
	public void onReplyFailedResult(RequestResult result) {
		openLoginPage();
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed failed) {

	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		Log.i(TAG, "onTrimMemory ...level=" + level + " ,loginInfo:"
				+ ServerRequestManager.getServerRequestManager().getLoginInfo());

	}

}
