/*
 * Splash screen that chooses between auto-login and the login screen. It enables Umeng push,
 * stores the push registration id as the device token, and reads the user and psw entries that
 * LoginActivity saves in the "logininfo" preferences. When both entries are present it schedules
 * WelcomeUiPostTask after one second; otherwise it schedules WelcomeEnterTask after two seconds.
 * autoLogin() sends the saved credentials, and a valid reply stores the session and opens
 * IOVMainActivity, while either kind of failure schedules the two-second task.
 */
package com.daldemex.cws.registerlogin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import com.daldemex.cws.AppLog;
import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.LoginRequest;
import com.daldemex.cws.dataparse.datatype.LoginRequestResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.AccessToken;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.Timer;

public class WelcomeActivity extends Activity implements RequestCallback {
	
    private ImageView welcomeImg;
    private boolean autoLoginStarted;
    
    private String  prefsName = "logininfo";
	private  String  userKey = "user";
	private  String  pswKey = "psw";
	private  String savedUser;
	private  String savedPsw;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcom_layout);
		welcomeImg = (ImageView) this.findViewById(R.id.wellcome);
		PushAgent.getInstance(this).enable();
		PushAgent.getInstance(this).onAppStart();	
		String deviceToken = UmengRegistrar.getRegistrationId(this);
		
		ServerRequestManager.getServerRequestManager().getLoginInfo().setDeviceToken(deviceToken);
		ServerRequestManager.getServerRequestManager();

		if ( hasSavedCredentials() == true ) {
		    scheduleAutoLogin();
		} else {
		    scheduleLoginScreen();
		}
	}
	
	private void scheduleLoginScreen() {
		// Each call creates a new Timer, whose background thread, not the UI thread, runs the
		// task.
		Timer timer = new Timer();
		timer.schedule(new WelcomeEnterTask(this), 2000);
	}
	

	
	private void scheduleDelayedMain() {
		Timer timer = new Timer();
		timer.schedule(new WelcomeSkipTask(this), 1000);
	}
	
	private void scheduleAutoLogin() {
		Timer timer = new Timer();
		timer.schedule(new WelcomeUiPostTask(this), 1000);
	}
    
	/**
	 * finish() removes the splash, so back cannot return to it.
	 */
	final void openMainScreen() {
		Intent intent = new Intent();
		intent.setClass(this, IOVMainActivity.class);
		startActivity(intent);
		finish();
	}
	
	final void openLoginScreen() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}
	
	private boolean hasSavedCredentials() {
		boolean retValue = false;
	    SharedPreferences sp = this.getSharedPreferences(prefsName, MODE_PRIVATE);
		
		// Kept in fields because autoLogin() sends them later, after the timer fires. savedPsw is
		// the already encrypted value LoginActivity stored.
		savedUser =  sp.getString(userKey, "");
		savedPsw = sp.getString(pswKey, "");
		AppLog.log("Login activity", "username:" + savedUser);
		if ( savedUser.length() > 0 && savedPsw.length() > 0) {
			retValue = true;
		} else {
			autoLoginStarted = false;
		}
		
		return retValue;
	}
	
	/**
	 * The device token is read from Umeng again and stored before the request, because the request
	 * takes it from the manager's login info. The saved password is sent as stored, together with
	 * the same derived token.
	 */
	final void autoLogin() {
		
		autoLoginStarted = true;
		String deviceToken = UmengRegistrar.getRegistrationId(this);
		ServerRequestManager.getServerRequestManager().getLoginInfo().setDeviceToken(deviceToken);
		String token = DeviceInfo.md5("YOUR_KEY_SEED").substring(0, 16);
		LoginRequest aRequest = new LoginRequest("", "YOUR_APP_ID", "public", "login",
				DeviceInfo.currentTimeSeconds(), ServerRequestManager
						.getServerRequestManager().getLoginInfo()
						.getDeviceToken(), "android", savedUser, token, savedPsw);
		LoginRequestResult aResult = new LoginRequestResult();
		ServerRequest theRequest = new ServerRequest(aRequest, aResult, this);

		ServerRequestManager.getServerRequestManager().requestData(this, theRequest);
	}
	
	
	@Override
	public void onReplyValidData(RequestResult result) {
		// The uid, sid and access token go into the shared manager before the main screen starts.
		// Other result types are ignored.
		if (result instanceof LoginRequestResult) {
		    ServerRequestManager.getServerRequestManager().getLoginInfo().setUidAndSid(((LoginRequestResult)result).user_id, 
		    		                                                                   ((LoginRequestResult)result).sid);

	        ServerRequestManager.getServerRequestManager().getLoginInfo().updateToken(new AccessToken(((LoginRequestResult)result).access_token,
	        		                                                                                ((LoginRequestResult)result).expire_in));
	        openMainScreen();
		}
		
	}

	@Override
	public void onReplyFailedResult(RequestResult result) {
		// Both failure callbacks fall back to the login screen after the same two-second delay and
		// leave the saved credentials in place.
		scheduleLoginScreen();
		
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed failContent) {
		scheduleLoginScreen();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	

}
