/*
 * The registration screen collects a phone number, the password twice and an SMS code. The
 * get-code button first checks for 11 characters and matching passwords, then shows a
 * VerificationDialog whose callback is RegisterVerifyCallback. A successful verify reply starts a
 * one-second countdown task that works through countdownHandler. The register button checks the
 * passwords and a 6-character code, then sends the encrypted password. Success opens
 * LoginActivity, saves the phone number and closes this screen.
 */
package com.daldemex.cws.registerlogin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.RegistRequest;
import com.daldemex.cws.dataparse.datatype.RegistRequestResult;
import com.daldemex.cws.dataparse.datatype.VerifyDateRequest;
import com.daldemex.cws.dataparse.datatype.VerifyDateRequestResult;
import com.daldemex.cws.verification.VerificationDialog;
import com.daldemex.cws.webview.WebViewActivity;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

/**
 * 注册页面：获取短信验证码并提交注册信息
 */
public class IOVRegisterActivity extends Activity implements View.OnClickListener,RequestCallback {
	EditText codeEdit;
	Button getCodeButton;
	Button registerButton;

	private int tickCount = 0;
	private String phone;
	private String verifyCode;

	/**
	 * Created in onCreate with this activity, for the countdown task to post to.
	 */
	Handler countdownHandler;

	/**
	 * Created at construction, so startCountdown and onDestroy can cancel it even before any
	 * countdown has run.
	 */
	Timer countdownTimer = new Timer();
	private Button cancelButton;
	
	private TextView carProtocolText;
	private TextView privacyProtocolText;
	
	
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;
	private EditText phoneEdit;
	private String password;
	private String encryptKey;
	private CheckBox agreeCheckBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_iovregisteractivity);
		bindViews();
		countdownHandler = new RegisterCountdownHandler(this);
	}

	private void bindViews() {
		phoneEdit = (EditText) findViewById(R.id.EditTextPhone);
		passwordEdit = (EditText) findViewById(R.id.EditTextPass);
		confirmPasswordEdit = (EditText) findViewById(R.id.EditTextPass2);
		codeEdit = (EditText) findViewById(R.id.EditTextMsg);
		cancelButton = (Button) findViewById(R.id.regite_canse);
		cancelButton.setOnClickListener(this);
		getCodeButton = (Button) findViewById(R.id.registe_getmsg_bt);
		registerButton = (Button) findViewById(R.id.registe_registe_bt);
		carProtocolText = (TextView) findViewById(R.id.car_protocol);
		privacyProtocolText = (TextView) findViewById(R.id.privacy_protocol);
		carProtocolText.setOnClickListener(this);
		privacyProtocolText.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		agreeCheckBox = (CheckBox) findViewById(R.id.reister_agree);
		phoneEdit.addTextChangedListener(new RegisterEmptyTextWatcher(this));
		codeEdit.addTextChangedListener(new RegisterInputWatcher(this));
	}
	
	/**
	 * Reset to 60 on each valid get-code press, before the verification dialog shows.
	 */
	int countdownSeconds = 60;
	

	/**
	 * Stores the phone number under "loginuser" in the "logininfo" preferences; commit writes
	 * synchronously.
	 */
	private void saveLoginUser(String phone) {
		SharedPreferences settings = getApplicationContext().getSharedPreferences("logininfo", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("loginuser", phone);
		editor.commit();
	}
	
	/**
	 * Compares the raw, untrimmed text, so two empty fields count as a match. requestRegister
	 * sends the trimmed password.
	 */
	private boolean passwordsMatch(){
		return  passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString());
	}
	
	private void showVerificationDialog(){
		VerificationDialog verificationDialog = new VerificationDialog(this, R.style.dialog);
    	verificationDialog.setCallback(new RegisterVerifyCallback(this));
		verificationDialog.show();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regite_canse:
			finish();
			break;
		case R.id.registe_getmsg_bt:
			// Counts characters, not digits, so any 11-character input passes this check.
			if(phoneEdit.getText().length() == 11){
				if(passwordsMatch()){
					countdownSeconds = 60;
					showVerificationDialog();
				}else{
					Toast.makeText(this, "您输入的两次密码不一致!请重新输入", 1000).show();
					passwordEdit.requestFocus();
				}
			}else{
				Toast.makeText(this, "您输入手机不足11位，请重新输入", Toast.LENGTH_SHORT).show();
				phoneEdit.requestFocus();
			}
			break;
		case R.id.registe_registe_bt:
			if(!passwordsMatch()){
				Toast.makeText(this, "您输入的两次密码不一致!请重新输入", 1000).show();
				passwordEdit.requestFocus();
			}else if(codeEdit.getText().length() != 6){
				Toast.makeText(this, "您的输入的验证码不正确", 1000).show();
			}else{
			requestRegister();
			}
			break;
		case R.id.car_protocol:
			openProtocolPage("使用协议和隐私政策");
			break;
		case R.id.privacy_protocol:
			openProtocolPage(privacyProtocolText.getText().toString());
			break;

		}
	}

	private void openProtocolPage(String title){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", "file:///android_asset/protocole.html");
		bundle.putString("from", "IOVRegisterActivity");
		intent.putExtras(bundle);
		intent.setClass(this, WebViewActivity.class);
		startActivity(intent);
	}
	
	/**
	 * The old timer is cancelled first so two countdowns never overlap, and a new Timer is needed
	 * because a cancelled one cannot be reused. The first tick comes after 1 s, then one every
	 * second.
	 */
	private void startCountdown() {
		countdownTimer.cancel();
		countdownTimer = new Timer();
		RegisterCountdownTask countdownTask = new RegisterCountdownTask(this);
		countdownTimer.schedule(countdownTask, 1000, 1000);
	}

	protected void requestVerifyCode() {
		// Uses MODE_REGISTER and the trimmed phone text; the reply arrives as
		// VerifyDateRequestResult.
		VerifyDateRequest verifyRequest = new VerifyDateRequest("", "90133968", "public", "verify", DeviceInfo.currentTimeSeconds(), phoneEdit.getText().toString().trim(), ModeConstants.MODE_REGISTER);
		VerifyDateRequestResult result = new VerifyDateRequestResult();
		ServerRequest serverRequest = new ServerRequest(verifyRequest, result, this);
		
		ServerRequestManager mgr = ServerRequestManager.getServerRequestManager();
		mgr.requestData(this, serverRequest);
	}
	
	protected void requestRegister() {
		phone = phoneEdit.getText().toString().trim();	
		// The key is the first 16 characters of DeviceInfo.md5's result. The same key is sent in
		// the request and used to encrypt the password.
		encryptKey = DeviceInfo.md5("ENCRYPT_KEY_PLACEHOLDER");
		encryptKey = encryptKey.substring(0, 16);
		
		password = passwordEdit.getText().toString().trim();
		verifyCode = codeEdit.getText().toString().trim();
		RegistRequest registRequest = new RegistRequest("", "90133968", "public", "register",
				DeviceInfo.currentTimeSeconds(),
				ServerRequestManager.getServerRequestManager().getLoginInfo().getDeviceToken(), 
				"android", phone, encryptKey,
				DeviceInfo.encrypt(encryptKey, password), verifyCode);
		RegistRequestResult result = new RegistRequestResult();
		ServerRequest serverRequest = new ServerRequest(registRequest, result, this);
		
		ServerRequestManager mgr = ServerRequestManager.getServerRequestManager();
		mgr.requestData(this, serverRequest);	
	}

	
	@Override
	public void onReplyValidData(RequestResult result) {
		// The countdown starts only once the server accepts the code request, not when the button
		// is pressed.
		if (result instanceof VerifyDateRequestResult){
			startCountdown();
			Toast.makeText(this, "验证码已发出，请查收短信", 1000).show();
		}else if (result instanceof RegistRequestResult) {
			Toast.makeText(this, "注册成功", 1000).show();
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			// The phone number saved here is the trimmed value captured in requestRegister.
			saveLoginUser(phone);
			finish();
		}
	}

	@Override
	public void onReplyFailedResult(RequestResult jsonObject) {
		// Error 2001 clears the phone and code fields and puts focus back on the phone field.
		// Every other code, including 2006, shows the server's error_msg.
		if (jsonObject instanceof RequestFailResult) {
			RequestFailResult r = (RequestFailResult) jsonObject;
			switch(r.error_code) {			
			case 2001:
				codeEdit.setText("");
				phoneEdit.setText("");
				phoneEdit.requestFocus();
				Toast.makeText(this, "您输入的手机号不正确。请重新输入。", 1000).show();
				break;
			case 2006:
				Toast.makeText(this, r.error_msg, 1000).show();
				break;
			default:
				Toast.makeText(this, r.error_msg, 1000).show();
				break;
			}
		}
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed errorReason) {
		// Any connection failure shows one generic message, whichever request was in flight.
		Toast.makeText(this, "连接服务失败", 1000).show();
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

	@Override
	protected void onDestroy() {
		// Cancelling here stops the countdown task from firing after the screen is gone.
		countdownTimer.cancel();
		super.onDestroy();
	}


}
