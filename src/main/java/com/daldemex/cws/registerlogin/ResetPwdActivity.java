/*
 * Changes the password from three fields: old, new, and new again. After local checks, all three
 * values are encrypted with a token from DeviceInfo.md5 and sent as a ResetPwdRequest through the
 * shared ServerRequestManager. Success shows a toast and starts LoginActivity. A server-side
 * failure shows a message chosen by error code, and a connection failure shows a fixed toast. The
 * top bar swaps the back icon for a text close link handled by ResetPwdBackListener.
 */
package com.daldemex.cws.registerlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.ResetPwdRequest;
import com.daldemex.cws.dataparse.datatype.ResetPwdResult;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

public class ResetPwdActivity extends Activity implements View.OnClickListener, RequestCallback{

	private Button confirmButton;
	private EditText oldPwdEditText;
	private EditText pwdEditText;
	private EditText pwdAgainEditText;
	private String title;

	private String newPassword;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reset_password_main);
		readIntentTitle();
		initTopBar();
		initViews();
	}
	private void readIntentTitle() {
		Bundle bundle = this.getIntent().getExtras();
	    if( bundle != null){	
	    	this.title = bundle.getString("title");	
		
	    }
	}

	/**
	 * This is an exact string comparison, so a trailing space in one entry makes the two differ.
	 */
	private boolean passwordsMatch() {
		if (pwdEditText.getText().toString()
				.equals(pwdAgainEditText.getText().toString()))
			return true;
		else
			return false;
	}

	/**
	 * Checks run in order and stop at the first that fails: any empty field, then new passwords
	 * that do not match, then a new password equal to the old one. Only input that passes all
	 * three reaches submitResetRequest. For example, old "a", new "b", again "c" fails the match
	 * check and moves focus to the new-password field.
	 */
	private void validateAndSubmit() {
		Toast toast;
		if (oldPwdEditText.getText().toString().equals("")
				|| pwdEditText.getText().toString().equals("")
				|| pwdAgainEditText.getText().toString().equals("")) {

			toast = Toast.makeText(this, "请填写所有信息", Toast.LENGTH_SHORT);
			toast.show();
		}  else if (oldPwdEditText.getText().toString().length() <= 0) {

			toast = Toast.makeText(this, "请填写所有信息", Toast.LENGTH_SHORT);

			toast.show();
			// !!! Password is different, prompted input again.
		} else if (!passwordsMatch() || pwdEditText.getText().toString().length() <= 0) {

			toast = Toast.makeText(this, "您输入的两次密码不一致，请重新输入", Toast.LENGTH_SHORT);

			toast.show();
			pwdEditText.requestFocus();
		} else  {
			// The old and new passwords are compared as typed, before any encryption.
			if( oldPwdEditText.getText().toString().equals(pwdEditText.getText().toString()) ){
				toast = Toast.makeText(this, "您输入的密码全部一样，请重新输入", Toast.LENGTH_SHORT);
				toast.show();
			}else{
               submitResetRequest();
		   }
			
		}
	}
	
	/**
	 * Each of the three values is encrypted separately with the same 16-character token, and the
	 * token itself goes into the request as the fourth argument.
	 */
	private void submitResetRequest(){
		String password = "";
		String againPassword = "";
		String token = DeviceInfo.md5("YOUR_KEY_SEED").substring(0, 16);
		newPassword = pwdEditText.getText().toString();
		password = oldPwdEditText.getText().toString();		
		password = DeviceInfo.encrypt(token, password);		
		String encryptedNewPassword = DeviceInfo.encrypt(token,newPassword);	
		againPassword = pwdAgainEditText.getText().toString();		
		againPassword = DeviceInfo.encrypt(token,againPassword);
		
		ResetPwdRequest aRequest = new ResetPwdRequest(password, encryptedNewPassword, 
				againPassword, token);
		ResetPwdResult aResult = new ResetPwdResult();
		ServerRequest theRequest = new ServerRequest(aRequest, aResult, this);
		// The reply arrives asynchronously through this activity's RequestCallback methods.
		ServerRequestManager.getServerRequestManager().requestData(this,
				theRequest);		
	}

	private void initViews() {

		oldPwdEditText = (EditText) this.findViewById(R.id.edit_input_code);
		pwdEditText = (EditText) this.findViewById(R.id.edit_input_pwd);
		pwdAgainEditText = (EditText) this.findViewById(R.id.edit_input_pwd_again);
		confirmButton = (Button) this.findViewById(R.id.btn_findpwd_confirm);
		confirmButton.setOnClickListener(this);
	}
	private void initTopBar() {
		ImageButton backImgBtn = (ImageButton) this.findViewById(R.id.imgbtn_back_icon);
		backImgBtn.setVisibility(View.GONE);
		TextView backText = (TextView) this.findViewById(R.id.imgbtn_back_txt);
		backText.setVisibility(View.VISIBLE);
		backText.setText("关闭");
		backText.setOnClickListener(new ResetPwdBackListener(this));
		ImageButton forwardImg = (ImageButton) this.findViewById(R.id.imgbtn_forward_icon);
		TextView viewTitle = (TextView) this.findViewById(R.id.textview_topview_title);
		forwardImg.setVisibility(View.GONE);
		viewTitle.setText("修改密码");
	}

	@Override
	public void onReplyValidData(RequestResult result) {
		if ( result instanceof ResetPwdResult) {
			Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show();
			openLoginScreen();
		}

	}

	/**
	 * This activity is not finished here, so it stays on the back stack under LoginActivity.
	 */
	private void openLoginScreen() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
	}

	@Override
	public void onReplyFailedResult(RequestResult result) {
		Toast toast;
		if (result instanceof RequestFailResult) {
			RequestFailResult failRet = (RequestFailResult) result;
			// 2001 gets a fixed phone-number message. Every other code, 2006 included, shows the
			// server's error_msg.
			switch (failRet.error_code) {
			case 2001:
				toast = Toast.makeText(this, "您输入的手机号不正确。请重新输入。", Toast.LENGTH_SHORT);
				toast.show();
				break;
			case 2006:
				toast = Toast.makeText(this, failRet.error_msg, Toast.LENGTH_SHORT);
				toast.show();				
				break;
			default:
				toast = Toast.makeText(this, failRet.error_msg, Toast.LENGTH_SHORT);
				toast.show();
				break;
			}

		}

	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed failContent) {
		// Used when no server reply could be parsed. The form keeps its contents, so pressing
		// confirm again resends.
		Toast toast = Toast.makeText(this, "连接服务失败", Toast.LENGTH_SHORT);
		toast.show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_findpwd_confirm:
			validateAndSubmit();
			break;
		}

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
