/*
 * Runs the login screen. It prefills the last username from the "logininfo" preferences, checks
 * the two fields, and sends a LoginRequest through the shared ServerRequestManager with itself as
 * the RequestCallback. Before sending, the password is encrypted with a 16-character token taken
 * from DeviceInfo.md5, and that encrypted form is what later gets stored. On a valid reply it puts
 * the uid, sid and access token into the manager's login info, saves the credentials, and replaces
 * itself with IOVMainActivity. Failed replies dismiss the progress dialog and show a toast. The
 * register and find-password links start their own activities.
 */
package com.daldemex.cws.registerlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.cws.AppLog;
import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.LoginRequest;
import com.daldemex.cws.dataparse.datatype.LoginRequestResult;
import com.daldemex.cws.dataparse.datatype.UserIconQueryRequestResult;
import com.daldemex.cws.views.CustomDialog;
import com.daldemex.cws.views.GeneralProgressDialog;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.AccessToken;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.UmengRegistrar;

/**
 * Implements three listener roles: clicks on its own views, the right-hand button of a
 * CustomDialog, and the three outcomes of a server request.
 */
public class LoginActivity extends Activity implements View.OnClickListener, CustomDialog.ButtonClickListener, RequestCallback {

	private static final String TAG = "LoginActivity";

	private TextView registerText;
	private TextView findPwdText;
	Button loginButton;
	private EditText userEditText;
	private EditText pswEditText;
	ImageView smallUserImg;
	ImageView smallPswImg;
	private CustomDialog dialog;
	private ImageView logoutImg;
    private ImageView headImg;
    
    /**
     * These match the file name and keys WelcomeActivity reads to decide on auto-login. The
     * separate "loginuser" key holds only the name used to prefill the username field.
     */
    private String  prefsName = "logininfo";
	private  String  userKey = "user";
	private  String  pswKey = "psw";
	/**
	 * Set by login() just before the request is sent, so saveCredentials() writes whatever they
	 * hold when the reply arrives. password holds the encrypted form, not the typed text.
	 */
	private String  username;
	private  String password;
	
	private GeneralProgressDialog			progressDialog;
	/**
	 * Decides how onRequestFailed reacts. While it is true, a connection failure also rebuilds the
	 * layout, and that first failure sets it to false.
	 */
	private boolean firstAttempt = true;
	
	ImageView clearAccountImg;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once here and shown only by login(). Every request callback dismisses it through
		// dismissProgress().
		progressDialog = new GeneralProgressDialog(LoginActivity.this);
		progressDialog.updateMessage("登录中.....");
		setContentView(R.layout.login_activity_layout);
		initViews();
	}

	/**
	 * The null check lets this run before initViews has bound userEditText. An empty saved name
	 * leaves the field unchanged.
	 */
	public void fillSavedUsername() {
		String user = readSavedUsername();
		if (user.length() > 0 && userEditText != null) {
			userEditText.setText(user);
		}
	}
	
	/**
	 * Also called from onRequestFailed after the layout is inflated again, so every lookup and
	 * listener binding has to target the current content view.
	 */
	public void initViews(){
		clearAccountImg = (ImageView) this.findViewById(R.id.eliminate_account);
		clearAccountImg.setOnClickListener(this);
		registerText = (TextView) this.findViewById(R.id.login_register);
		findPwdText = (TextView) this.findViewById(R.id.login_findpsw);
		loginButton = (Button) this.findViewById(R.id.login_button);
		loginButton.setEnabled(false);
		userEditText = (EditText) this.findViewById(R.id.login_user_et);
		pswEditText = (EditText) this.findViewById(R.id.login_psw_et);
		smallUserImg = (ImageView) this.findViewById(R.id.login_small_user_img);
		smallPswImg = (ImageView) this.findViewById(R.id.login_small_psw_img);
		logoutImg = (ImageView) this.findViewById(R.id.login_logout);
		logoutImg.setOnClickListener(this);
		
		String savedUser = readSavedUsername();
		if ( savedUser.length() > 0 ) {
			userEditText.setText(savedUser);
		}
		headImg = (ImageView) this.findViewById(R.id.login_head_img);
		userEditText.addTextChangedListener(new PhoneInputWatcher(this));
		pswEditText.addTextChangedListener(new PasswordInputWatcher(this));
		this.bindClickListeners();
	
		fillSavedUsername();
	}

	private String readSavedUsername() {
		// Returns "" when nothing is saved, so callers test the length rather than null.
		return getApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("loginuser", "");
	}

	private void bindClickListeners() {
		 registerText.setOnClickListener(this);
		 findPwdText.setOnClickListener(this);
		 loginButton.setOnClickListener(this);
	}
	 
    @Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.login_logout:
			finish();
			break;
		case R.id.login_button:
			// The name is saved before validation. An empty or failing attempt therefore still
			// overwrites the name that will be prefilled next time.
			saveLoginUser(userEditText.getText().toString());
			// start up json request.
			this.login();
			break;
		case R.id.login_register:
			intent.setClass(this, IOVRegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.login_findpsw:
			openFindPwd();
			break;
		case R.id.eliminate_account:
			userEditText.setText(null);
			break;
		}
	}
    
    private boolean loadSavedCredentials() {
		boolean retVal = false;
		SharedPreferences sp = getApplication().getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		username = sp.getString(userKey, "");
		password = sp.getString(pswKey, "");
		AppLog.log("Login activity", "username:" + username);
		if ( username.length() > 0 && password.length() > 0) {
			retVal = true;
		} else {
			firstAttempt = false;
		}
		
		return retVal;
	}
	
	private void openFindPwd() {
		 Intent intent = new Intent();
		 intent.setClass(this, FindPwdActivity.class);
		 startActivity(intent);
	}
	
	private void requestAutoLogin() {
		
		firstAttempt = true;
		String token = DeviceInfo.md5("YOUR_KEY_SEED").substring(0, 16);
		LoginRequest aRequest = new LoginRequest("", "YOUR_APP_ID", "public", "login",
				DeviceInfo.currentTimeSeconds(), ServerRequestManager
						.getServerRequestManager().getLoginInfo()
						.getDeviceToken(), "android", username, token,
						password);
		LoginRequestResult aResult = new LoginRequestResult();
		ServerRequest theRequest = new ServerRequest(aRequest, aResult, this);

		ServerRequestManager.getServerRequestManager().requestData(this,
				theRequest);
	}
	
    /**
     * Runs only when validateInput returns 0. The Umeng registration id is stored as the device
     * token first, because the request constructor reads it back from the manager's login info.
     */
    private void login() {
    	if (validateInput() == 0) {
    		
    		progressDialog.show();
    		// The same derivation appears in WelcomeActivity and ResetPwdActivity, and the token
    		// is sent in the request next to the encrypted password.
    		String token = DeviceInfo.md5("YOUR_KEY_SEED").substring(0, 16);
    		String deviceToken = UmengRegistrar.getRegistrationId(this);
    		ServerRequestManager.getServerRequestManager().getLoginInfo().setDeviceToken(deviceToken);
    		
    		username = userEditText.getText().toString();
    		// The field keeps the encrypted value. saveCredentials persists it, and
    		// WelcomeActivity later sends it unchanged for auto-login.
    		password = DeviceInfo.encrypt(token, pswEditText.getText().toString());
    		LoginRequest aRequest = new LoginRequest("", "YOUR_APP_ID", "public","login", DeviceInfo.currentTimeSeconds(),
                                                      ServerRequestManager.getServerRequestManager().getLoginInfo().getDeviceToken(),
                                                      "android", username, token, password);
            LoginRequestResult aResult = new LoginRequestResult();
            ServerRequest theRequest = new ServerRequest(aRequest, aResult, this);
                             
            // The call returns at once. The outcome arrives later through onReplyValidData,
            // onReplyFailedResult or onRequestFailed.
            ServerRequestManager.getServerRequestManager().requestData(this, theRequest);
    	}
	}
    
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	
	/**
	 * Only the display-name key is written, so any stored user/psw pair is left as it was.
	 * commit() writes synchronously on the calling thread.
	 */
	private  void saveLoginUser(String userName) {
		SharedPreferences sp = getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sp.edit();
    	editor.putString("loginuser", userName);
    	editor.commit();
	}
	
	/**
	 * Writes "loginuser" as well as user/psw, so the prefill and the auto-login entries agree. The
	 * commit result is only logged.
	 */
	private void saveCredentials() {
		SharedPreferences sp = getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		AppLog.log("Login activity 1", "username:" + username);
		SharedPreferences.Editor editor = sp.edit();

		editor.putString("loginuser", username);
		editor.putString(userKey, username);
		editor.putString(pswKey, password);
		
		if (editor.commit()) {
			AppLog.log("Login activity", "commit ok");
		};

		AppLog.log("Login activity", "username:" + sp.getString(userKey, ""));
	}
	
	private void dismissProgress() {
		if ( progressDialog != null ) {
			if ( progressDialog.isShowing() ) {
				progressDialog.dismiss();
			}
			
		}
	}
	
	@Override
	public void onReplyValidData(RequestResult result) {
		
		// One callback serves every request type, so the code branches on the result class. A
		// UserIconQueryRequestResult only refreshes the head image.
		if (result instanceof LoginRequestResult) {
		    this.dismissProgress();
		    // The session is stored in the shared manager before the credentials are saved and the
		    // main screen starts. finish() then removes the login screen from the back stack.
		    ServerRequestManager.getServerRequestManager().getLoginInfo().setUidAndSid(((LoginRequestResult)result).user_id, 
		    		                                                                   ((LoginRequestResult)result).sid);

	        ServerRequestManager.getServerRequestManager().getLoginInfo().updateToken(new AccessToken(((LoginRequestResult)result).access_token,
	        		                                                                                ((LoginRequestResult)result).expire_in));
	        saveCredentials();
	        Intent intent = new Intent();
			intent.setClass(this, IOVMainActivity.class);
			startActivity(intent);
		    finish();
		} else if (result instanceof UserIconQueryRequestResult) {
			UserIconQueryRequestResult aResult = (UserIconQueryRequestResult) result;
			Log.v(TAG, "fetch user icon success, so update it at " + aResult.avatar);
			DeviceInfo.setUserIcon(this, headImg, aResult.avatar);
		}
		
	}

	@Override
	public void onReplyFailedResult(RequestResult result) {
	    this.dismissProgress();

		// Only a RequestFailResult is handled. Its c and a fields name the failed request: login
		// failures show the server's error_msg, and avatar failures fall back to the default head
		// image.
		if (result instanceof RequestFailResult) {
			RequestFailResult aResult = (RequestFailResult) result;
			if ( ((RequestFailResult)result).c.equalsIgnoreCase("public") && aResult.a.equalsIgnoreCase("login")) {
				Toast.makeText(this, aResult.error_msg,
						1000).show();
			} else if ( aResult.c.equalsIgnoreCase("public") && aResult.a.equalsIgnoreCase("avatar")) {
				Log.w(TAG, "update user icon failed, so use default");
				headImg.setImageResource(R.drawable.login_head_img);
			}
		}

	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed failContent) {
	    this.dismissProgress();

		// Both branches show the same toast. On the first failure the layout is also inflated
		// again, which drops any typed password, and initViews refills only the saved username.
		if (firstAttempt) {
			firstAttempt = false;
			setContentView(R.layout.login_activity_layout);
			this.initViews();
			Toast.makeText(this, "连接服务器出错！",
					1000).show();
		} else {
			Toast.makeText(this, "连接服务器出错！",
					1000).show();
		}

	}

	/**
	 * Returns 0 when both fields are filled, 1 for a blank username and 2 for an empty password.
	 * The username is trimmed but the password is not, so a username of "  " gives 1, while a
	 * password of " " passes.
	 */
	private int validateInput() {
		int retVal = 1;

		if (userEditText.getText().toString().trim().length() < 1) {
			Toast.makeText(LoginActivity.this, "用户不能为空", 1000)
					.show();
			userEditText.requestFocus();
		} else if (pswEditText.getText().toString().length() < 1) {
			Toast.makeText(LoginActivity.this, "密码不能为空", 1000)
					.show();
			pswEditText.requestFocus();
			retVal = 2;
		} else {

			retVal = 0;
		}

		return retVal;
	}
	
	/**
	 * Starts the launcher home screen instead of calling super, so this activity is left running
	 * rather than finished.
	 */
	@Override
	public void onBackPressed() {
		Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
	}
	
	@Override
	public void onLeftButtonClick(View v) {

	}

	/**
	 * Cancel only dismisses the dialog. Find-password opens FindPwdActivity and then dismisses the
	 * dialog.
	 */
	@Override
	public void onRightButtonClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_cance:
			dialog.dismiss();
			break;
		case R.id.dialog_findpsw:
			openFindPwd();
			dialog.dismiss();
			break;
		}

	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
   /**
    * These field initialisers run when the activity object is constructed, before onCreate, so the
    * callbacks receive an activity whose views are not yet bound.
    */
   public IUmengRegisterCallback registerCallback = new PushRegisterCallback(this);
  
   public IUmengUnregisterCallback unregisterCallback = new PushUnregisterCallback(this);
      
}
