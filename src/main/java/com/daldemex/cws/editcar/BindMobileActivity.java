/*
 * Screen that binds a mobile number to the current vehicle and waits until the bind is confirmed.
 * requestVerifyCode asks the server for an SMS code, and a successful reply starts a 60-second
 * countdown on a Timer. bindMobile sends a setTelephone request; when its reply names the USER
 * item, its boo_id becomes bindId, a progress dialog opens and a status poll is scheduled. A
 * status reply of op_result 0 schedules another poll, 1 finishes the screen, and any other value
 * stops with a message. Every request uses this activity as its callback, so onReplyValidData
 * dispatches on the type of the result.
 */
package com.daldemex.cws.editcar;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.alertsetting.BaseActivity;
import com.daldemex.cws.dataparse.datatype.AlertSettingRequest;
import com.daldemex.cws.dataparse.datatype.AlertSettingRequestResult;
import com.daldemex.cws.dataparse.datatype.BindMoblicRequest;
import com.daldemex.cws.dataparse.datatype.BindMoblicRequestResult;
import com.daldemex.cws.dataparse.datatype.GetAlertSettingStatusRequest;
import com.daldemex.cws.dataparse.datatype.GetAlertSettingStatusRequestResult;
import com.daldemex.cws.dataparse.datatype.VerifyDateRequest;
import com.daldemex.cws.dataparse.datatype.VerifyDateRequestResult;
import com.daldemex.cws.registerlogin.ModeConstants;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

public class BindMobileActivity extends BaseActivity implements RequestCallback {

	/**
	 * Replaced on each countdown start and cancelled in onDestroy, so no tick runs after the
	 * screen is gone.
	 */
	Timer countDownTimer = new Timer();
	Handler handler;
	/**
	 * Seconds left on the code countdown; startCountdown sets it back to 60 each time.
	 */
	int countDownSeconds = 60;
	Button getCodeButton;
	EditText mobileEdit;
	EditText checkCodeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cws_bindmobile_ac);
		super.onCreate(savedInstanceState);
		handler = new BindCountdownHandler(this);
	}

	@Override
	public void initTitleBar() {
		ImageButton backButton = (ImageButton) findViewById(R.id.title_back);
		backButton.setVisibility(View.GONE);
		TextView cancelText = (TextView) findViewById(R.id.title_left_text);
		cancelText.setVisibility(View.VISIBLE);
		cancelText.setText("取消");
		// The cancel text takes the place of the back button, which is hidden just above.
		cancelText.setOnClickListener(new BindBackClickListener(this));

		ImageButton rightButton = (ImageButton) findViewById(R.id.title_right);
		rightButton.setVisibility(View.GONE);

		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText("绑定手机号");
		TextView save = (TextView) findViewById(R.id.title_right_txt);
		save.setVisibility(View.VISIBLE);
		save.setText("保存");
		save.setOnClickListener(new BindSubmitClickListener(this));
	}

	/**
	 * Holds the boo_id from a bind reply and is passed to every status poll; it stays -1 until a
	 * bind reply with item USER arrives.
	 */
	private int bindId = -1;

	private LoginInfo userLoginInfo;

	// 设置手机号
	private void setAlertSetting(String mobile) {
		// Login info is read fresh on each call, and bikeId, where -1 means unset, falls back to
		// the logged-in car id; the other request methods repeat this step.
		userLoginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		if (bikeId == -1) {
			bikeId = userLoginInfo.getCar_id();
		}
		// Sends warning/setting with item "USER" and the mobile; its reply reaches only the
		// AlertSettingRequestResult branch of onReplyValidData.
		AlertSettingRequest request = new AlertSettingRequest(userLoginInfo.getToken().access_token, "YOUR_APP_KEY",
				"warning", "setting",DeviceInfo.currentTimeSeconds(),
				bikeId, "USER", mobile);
		AlertSettingRequestResult result = new AlertSettingRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(this, serverRequest);

	}

	/**
	 * Sends bike/setTelephone for bikeId with the "obd" type, the mobile, the SMS code, the SIM
	 * number and the model; its reply starts the status polling in onReplyValidData.
	 */
	final void bindMobile(String mobile, String code, String simMobile, String model) {
		userLoginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		if (bikeId == -1) {
			bikeId = userLoginInfo.getCar_id();
		}
		BindMoblicRequest request = new BindMoblicRequest(userLoginInfo.getToken().access_token, "YOUR_APP_KEY",
				"bike", "setTelephone", DeviceInfo.currentTimeSeconds(),
				bikeId, "obd", mobile,
				code, simMobile, model);
		BindMoblicRequestResult result = new BindMoblicRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(this, serverRequest);
	}

	@Override
	public void onLeftButtonClick(View v) {
	}

	@Override
	public void initViews() {
		mobileEdit = (EditText) findViewById(R.id.cws_editmobile_newmobile);
		checkCodeEdit = (EditText) findViewById(R.id.cws_editmobile_newchecknum);
		getCodeButton = (Button) findViewById(R.id.cws_getcheck_msg_bt);
		getCodeButton.setOnClickListener(new BindPhoneCheckClickListener(this));
	}

	/***
	 * 网络服务请求，获取短信验证码
	 */
	protected void requestVerifyCode() {
		// No access token is sent, only the trimmed mobile text and MODE_LOGIN as the message
		// type; a wrong number comes back through onReplyFailedResult, for example as error 2001.
		VerifyDateRequest request = new VerifyDateRequest("", "YOUR_APP_KEY", "public",
				"verify",DeviceInfo.currentTimeSeconds(),
				mobileEdit.getText().toString().trim(), ModeConstants.MODE_LOGIN);
		VerifyDateRequestResult result = new VerifyDateRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(this, serverRequest);
	}

	/**
	 * 验证码结果倒计时
	 */
	private void startCountdown() {
		// Each request counts from 60 again on a new Timer, the earlier one cancelled. The first
		// tick comes after 1 s and the next ones every 1 s.
		countDownSeconds = 60;
		countDownTimer.cancel();
		// A cancelled java.util.Timer throws IllegalStateException on schedule, so a new instance
		// must take its place before scheduling.
		countDownTimer = new Timer();
		BindCountdownTask task = new BindCountdownTask(this);
		countDownTimer.schedule(task, 1000, 1000);
	}

	/***
	 * 成功的数据接收接口
	 */
	@Override
	public void onReplyValidData(RequestResult result) {
		// Dispatch is by result type, because the verify, alert-setting, bind and status requests
		// all report here.
		if (result instanceof VerifyDateRequestResult) {
			// 成功请求验证吗之后开启计时器
			startCountdown();
			Toast.makeText(this, "验证码已发出，请查收短信", 1000).show();
		} else if (result instanceof AlertSettingRequestResult) {
			AlertSettingRequestResult aResult = (AlertSettingRequestResult) result;
			if (aResult.item == "") {
			}
		} else if (result instanceof BindMoblicRequestResult) {
			BindMoblicRequestResult bResult = (BindMoblicRequestResult) result;
			// Only a reply naming the USER item opens the dialog and starts polling; any other
			// item leaves the screen as it was.
			if (bResult.item.equalsIgnoreCase("USER")) {
				bindId = bResult.boo_id;
				showProgressDialog();
				// Polling begins with the id just stored, so later polls and this bind refer to
				// the same operation.
				scheduleStatusQuery(bindId);
			}
		} else if (result instanceof GetAlertSettingStatusRequestResult) {
			GetAlertSettingStatusRequestResult aResult = (GetAlertSettingStatusRequestResult) result;
			// The null check keeps a status reply without an item from throwing, and replies for
			// other items are ignored.
			if (aResult.item != null && aResult.item.equalsIgnoreCase("USER")) {
				switch (aResult.op_result) {
				case 0:// 保存中
					// Still saving, so another poll is scheduled with the same bindId and the
					// dialog stays up; a reply sequence of 0, 0, 1 schedules two more polls and
					// then closes the screen.
					scheduleStatusQuery(bindId);
					break;
				case 1:// 保存成功
					dismissProgressDialog();
					// The screen closes only when the status reports success; values 2, 3 and
					// others keep it open so the user can retry.
					finish();
					Toast.makeText(this, "保存成功", 1000).show();
					break;
				case 2:// 保存失败
					dismissProgressDialog();
					Toast.makeText(this, "保存失败", 1000).show();
					break;
				case 3:// 请求失败
					dismissProgressDialog();
					Toast.makeText(this, "请求失败", 1000).show();
					break;
				// Any op_result outside 0 to 3 is treated as a save failure.
				default:
					dismissProgressDialog();
					Toast.makeText(this, "保存失败", 1000).show();
					break;
				}
			}
		}
	}

	/***
	 * 网络服务请求，查询设置状态
	 */
	private void queryAlertResult(int bindId) {
		// Polls obd/result for the given bind id; bikeId is filled here as in the other methods,
		// but this request carries only the bind id.
		userLoginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		if (bikeId == -1) {
			bikeId = userLoginInfo.getCar_id();
		}
		GetAlertSettingStatusRequest request = new GetAlertSettingStatusRequest(
				userLoginInfo.getToken().access_token, "YOUR_APP_KEY", "obd", "result",
				DeviceInfo.currentTimeSeconds(), bindId);
		GetAlertSettingStatusRequestResult result = new GetAlertSettingStatusRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(this, serverRequest);
	}

	/***
	 * 接口返回数据错误接口
	 */
	@Override
	public void onReplyFailedResult(RequestResult result) {
		// The dialog is dismissed first, so a failure during bind or polling does not leave it
		// showing.
		dismissProgressDialog();
		// Only a RequestFailResult carries a code; any other failed result just closes the dialog.
		if (result instanceof RequestFailResult) {
			RequestFailResult failResult = (RequestFailResult) result;
			switch (failResult.error_code) {
			// Code 2001 gets a fixed wrong-number message, while 2006 and every other code show
			// the server's error_msg.
			case 2001:
				Toast.makeText(this, "您输入的手机号不正确。请重新输入。", 1000).show();
				break;
			case 2006:
				Toast.makeText(this, failResult.error_msg, 1000).show();
				break;
			default:
				Toast.makeText(this, failResult.error_msg, 1000).show();
				break;
			}
		}
	}
	/***
	 * 服务连接失败接口
	 */
	@Override
	public void onRequestFailed(ServerReply.RequestFailed failResult) {
		// A connection failure also ends any wait shown by the dialog.
		dismissProgressDialog();
		Toast.makeText(this, "连接服务失败", 1000).show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the resume to Umeng analytics, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Stops pending countdown ticks so they do not fire into a destroyed screen.
		countDownTimer.cancel();
		super.onDestroy();
	}
}
