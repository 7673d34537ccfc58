/*
 * Drives a password-reset screen where the user enters a phone number, an SMS code and a new
 * password twice. The send-code button accepts only an 11-character phone number, resets second to
 * 60 and opens a VerificationDialog with a FindPwdVerifyCallback. Both server requests go through
 * ServerRequestManager with this activity as the RequestCallback. Replies are then sorted by
 * result type: a code reply starts a one-second timer, and a reset reply opens LoginActivity. The
 * timer field is replaced on each restart and cancelled in onDestroy.
 */
package com.daldemex.cws.registerlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.FindPSWRequest;
import com.daldemex.cws.dataparse.datatype.FindPSWRequestResult;
import com.daldemex.cws.dataparse.datatype.VerifyDateRequest;
import com.daldemex.cws.dataparse.datatype.VerifyDateRequestResult;
import com.daldemex.cws.verification.VerificationDialog;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

public class FindPwdActivity extends Activity implements OnClickListener,RequestCallback {
	
	/**
	 * Replaced in restartTimer() because a cancelled Timer cannot schedule new tasks; onDestroy
	 * cancels whichever instance is current.
	 */
	Timer timer = new Timer();
	/**
	 * Reset to 60 each time a code is requested with a valid-length phone number.
	 */
	int second = 60;
	
	private EditText edit_input_phonenum, edit_input_pwd, edit_input_pwd_again;
	EditText edit_input_code;
	
	Button btn_send_code;
	Button btn_findpwd_confirm;
	
	Handler countdownHandler;
	
	private String title;
		
	/**
	 * Filled only in requestFindPSW(), from the input at submit time.
	 */
	private String phoneStr, pwdStr, aesPwdKey, codeStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.find_password_main);
		
		getTitleValue();
		setTitleView();
		initView();
		
		countdownHandler = new FindPwdCountdownHandler(this);
		
	}
    private void getTitleValue() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null)
		{
			// Title stays null when the intent has no extras, and setTitleView() then shows the
			// default title.
			title = bundle.getString("title"); 
		}
		
	}
	/*
     * 启动定时器，每秒执行一次
     */
    private void restartTimer()
    {
        // Cancelling first stops any task from an earlier code request, so only one runs; the new
        // task first fires after one second, then every second.
        timer.cancel();
        timer = new Timer();  
        FindPwdCountdownTask task = new FindPwdCountdownTask(this);
        timer.schedule(task, 1000, 1000);
    }
    
    /*
	 * 是否有相同密码
	 */
	private boolean isSamePassword()
	{
		String pwdStr = edit_input_pwd.getText().toString();
		String againStr = edit_input_pwd_again.getText().toString();
		// Compares raw text without trimming, so trailing spaces make the passwords differ; two
		// empty fields count as equal, which is why the caller also checks length.
		return pwdStr.equals(againStr);
	}
    private void checkCanSubmit()
    {
    	// Checks run in order phone, code, then password, so only the first failing field gets a
    	// toast and focus.
    	if (edit_input_phonenum.getText().toString().length() > 0) {
    		if (edit_input_code.getText().toString().length() > 0) {
    			// Only this branch sends a request; an empty password falls into the same mismatch
    			// message as a mismatched one.
    			if (isSamePassword() && edit_input_pwd.getText().toString().length() > 0) {
    				
    				requestFindPSW();
    			} else {
    				Toast.makeText(FindPwdActivity.this, "您输入的两次密码不一致，请重新输入", 1000).show();
    				edit_input_pwd.requestFocus();
    			}
    		} else {
    			Toast.makeText(FindPwdActivity.this, "请输入验证码", 1000).show();
    			edit_input_code.requestFocus();
    		}
    	} else {
    		Toast.makeText(FindPwdActivity.this, "输入的手机号不能为空", 1000).show();
    		edit_input_phonenum.requestFocus();
    	}
    }
    
    private void showDialog()
    {
    	VerificationDialog dialog = new VerificationDialog(this, R.style.dialog);
        dialog.setCallback(new FindPwdVerifyCallback(this));
        dialog.show();
    }
    //请求发送验证码
    protected void requestSendCode() {
		// Sends the trimmed phone number in reset-password mode; the reply reaches
		// onReplyValidData as a VerifyDateRequestResult.
		VerifyDateRequest rq = new VerifyDateRequest("","YOUR_APP_ID", "public","verify", DeviceInfo.currentTimeSeconds(),edit_input_phonenum.getText().toString().trim(),ModeConstants.MODE_RESET_PWD);
		RequestResult result = new VerifyDateRequestResult();
		ServerRequest request = new ServerRequest(rq, result, this);
		ServerRequestManager.getServerRequestManager().requestData(this, request);
	}
    
    //修改密码请求
    private void requestFindPSW()
	{
    	phoneStr = edit_input_phonenum.getText().toString().trim();
    	// The AES key is the first 16 characters of DeviceInfo.md5 applied to a constant, and it
    	// is passed to the request along with the password encrypted under it.
    	aesPwdKey = DeviceInfo.md5("YOUR_APP_SECRET").substring(0, 16);
    	
    	// Unlike the phone number, the password and code are not trimmed.
    	pwdStr = edit_input_pwd.getText().toString();
    	codeStr = edit_input_code.getText().toString();
    	FindPSWRequest rq =  new FindPSWRequest("","YOUR_APP_ID", "public","forget", DeviceInfo.currentTimeSeconds(),phoneStr, codeStr,aesPwdKey,DeviceInfo.encrypt(aesPwdKey, pwdStr));
    	RequestResult result = new FindPSWRequestResult();
    	ServerRequest request = new ServerRequest(rq, result, this);
    	ServerRequestManager.getServerRequestManager().requestData(this, request);
	}
    
    /** 绑定UI元素 */
    private void initView(){
    	
		edit_input_phonenum = (EditText)findViewById(R.id.edit_input_phonenum);
		
		edit_input_pwd = (EditText)findViewById(R.id.edit_input_pwd);
		
		edit_input_code = (EditText)findViewById(R.id.edit_input_code);
		
		edit_input_pwd_again = (EditText)findViewById(R.id.edit_input_pwd_again);
		btn_send_code = (Button)findViewById(R.id.btn_send_code);
		btn_findpwd_confirm = (Button)findViewById(R.id.btn_findpwd_confirm);
		btn_send_code.setOnClickListener(this);
		btn_findpwd_confirm.setOnClickListener(this);
	}
    
    /**
	 * 设置标题栏
	 */
	private void setTitleView(){
		 
		ImageButton leftImageButton = (ImageButton)findViewById(R.id.imgbtn_back_icon);
		leftImageButton.setVisibility(View.GONE);
		TextView leftTextView = (TextView)findViewById(R.id.imgbtn_back_txt);
		leftTextView.setVisibility(View.VISIBLE);
		leftTextView.setText("关闭");
		leftTextView.setOnClickListener(new FindPwdBackListener(this));
		
		ImageButton rightImageButton = (ImageButton)findViewById(R.id.imgbtn_forward_icon);
		rightImageButton.setVisibility(View.GONE);
		
		TextView titleView = (TextView) findViewById(R.id.textview_topview_title);
		// Only a title equal to this literal, ignoring case, is displayed; any other or missing
		// title falls back to the findpwd_title resource.
		if(this.title!=null && this.title.equalsIgnoreCase("重置密码"))
		{
			titleView.setText(this.title);
		}else
		{
			titleView.setText(R.string.findpwd_title);
		}		
	}
	
	@Override
	public void onReplyValidData(RequestResult response) {
		if (response instanceof FindPSWRequestResult) {
			Intent i = new Intent();
			i.setClass(FindPwdActivity.this, LoginActivity.class);
			startActivity(i);
		}
		else if (response instanceof VerifyDateRequestResult) {
			restartTimer();
			Toast.makeText(FindPwdActivity.this, "验证码已发出，请查收短信", 1000).show();
		}
		
		
	}

	@Override
	public void onReplyFailedResult(RequestResult error) {
		if (error instanceof RequestFailResult) {
			RequestFailResult reply = (RequestFailResult) error;
			// Code 2001 gets a fixed message, while every other code, 2006 included, shows the
			// server's error_msg; results that are not RequestFailResult produce no toast.
			switch (reply.error_code)
			{
			case 2001:
				Toast.makeText(FindPwdActivity.this,"您输入的手机号不正确。请重新输入。",1000).show();
				break;
			case 2006:
				Toast.makeText(FindPwdActivity.this,reply.error_msg,1000).show();
				break;
			default:
				Toast.makeText(FindPwdActivity.this,reply.error_msg,1000).show();
				break;
			}
			
		}
		
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed error) {
		Toast.makeText(FindPwdActivity.this,"连接服务失败",1000).show();
	}
	@Override
	public void onClick(View v) {
		
		switch(v.getId())
		{
		case R.id.btn_send_code:
			// Length is counted on untrimmed text, so spaces count toward the 11 characters, while
			// the trimmed number is what gets sent.
			if(edit_input_phonenum.getText().length()==11)
			{
				second = 60;
				showDialog();
			}else
			{
				Toast.makeText(FindPwdActivity.this,"您输入的手机号不足11位，请重新输入",Toast.LENGTH_SHORT).show();
				edit_input_phonenum.requestFocus();
			}
			
			break;
		case R.id.btn_findpwd_confirm:
			checkCanSubmit();
			
			break;
			
		default:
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

	@Override
	protected void onDestroy() {
		// Stops the countdown task so it cannot fire after the activity is destroyed.
		timer.cancel();
		super.onDestroy();
	}

}
