/*
 * Abstract base for the alert-setting screens. onCreate runs initTitleBar, initViews, readBikeId
 * and initData in that order, so subclasses set their content view before calling super.onCreate.
 * Each of the three request methods gets the login info from ServerRequestManager and falls back
 * to the login car id when no bike id is known. Each builds a request with the access token and
 * current time and sends it with this activity as the callback. Status polling runs on delayed
 * Timers that onDestroy cancels. The failure callbacks choose their toast by the item last passed
 * to requestAlertSetting.
 */
package com.daldemex.cws.alertsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.AlertSettingRequest;
import com.daldemex.cws.dataparse.datatype.AlertSettingRequestResult;
import com.daldemex.cws.dataparse.datatype.GetAlertSettingStatusRequest;
import com.daldemex.cws.dataparse.datatype.GetAlertSettingStatusRequestResult;
import com.daldemex.cws.dataparse.datatype.GetWarningViewRequest;
import com.daldemex.cws.dataparse.datatype.GetWarningViewRequestResult;
import com.daldemex.cws.dataparse.datatype.WarningItemc;
import com.daldemex.cws.editcar.BindMobileActivity;
import com.daldemex.cws.views.CustomDialog;
import com.daldemex.cws.views.GeneralProgressDialog;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public abstract class BaseActivity extends Activity implements
		CustomDialog.ButtonClickListener, RequestCallback {

	/**
	 * -1 means no bike id yet; the request methods replace it with loginInfo.getCar_id().
	 */
	public int bikeId = -1;

	public abstract void initViews();

	public abstract void initTitleBar();

	private CustomDialog customDialog;
	/**
	 * The latest scheduled timer; every one is also kept in timers, so onDestroy cancels them all.
	 */
	private Timer timer;

	/**
	 * Every Timer is kept here, even after timer points to a newer one, so onDestroy can cancel
	 * all of them.
	 */
	private List<Timer> timers = new ArrayList<Timer>(2);
	public GeneralProgressDialog progressDialog;
	public LoginInfo loginInfo;
	/**
	 * The last item sent by requestAlertSetting; empty until the first setting request, which
	 * sends failures to the generic messages.
	 */
	private String currentItem = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar();
		initViews();
		readBikeId();
		initData();
	}

	public void initData() {
	}

	public void readBikeId(){
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// If extras exist but lack "bike_id", getInt returns 0, so bikeId becomes 0 and the
			// car-id fallback is skipped.
			bikeId = bundle.getInt("bike_id");
		}
	}
	public void requestWarningView(int operationId) {
		loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		if (bikeId == -1) {
			bikeId = loginInfo.getCar_id();
		}
		GetWarningViewRequest request = new GetWarningViewRequest(loginInfo.getToken().access_token,
				"YOUR_APP_ID", "obd", "view", DeviceInfo.currentTimeSeconds(),
				operationId);
		GetWarningViewRequestResult result = new GetWarningViewRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(this, serverRequest);
	}

	public void requestAlertSetting(String item, String value) {
		// Stored before sending so the failure callbacks can tell which item failed.
		this.currentItem = item;
		loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		if (bikeId == -1) {
			bikeId = loginInfo.getCar_id();
		}
		AlertSettingRequest request = new AlertSettingRequest(
				loginInfo.getToken().access_token, "YOUR_APP_ID", "obd",
				"setting", DeviceInfo.currentTimeSeconds(), bikeId, item, value);
		AlertSettingRequestResult result = new AlertSettingRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(this,
				serverRequest);
	}

	public void scheduleStatusQuery(int opId) {
		BaseActivityDelayTask task = new BaseActivityDelayTask(this, opId);
		timer = new Timer();
		timers.add(timer);
		// A new one-shot Timer runs the task once after 2000 ms on the timer's own thread.
		timer.schedule(task, 2000L);
	}

	public void requestAlertStatus(int operationId) {
		loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		if (bikeId == -1) {
			bikeId = loginInfo.getCar_id();
		}
		GetAlertSettingStatusRequest request = new GetAlertSettingStatusRequest(
				loginInfo.getToken().access_token, "YOUR_APP_ID", "obd",
				"result", DeviceInfo.currentTimeSeconds(), operationId);
		GetAlertSettingStatusRequestResult result = new GetAlertSettingStatusRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(this, serverRequest);
	}

	public void showProgressDialog() {
		progressDialog = new GeneralProgressDialog(this);
		progressDialog.setMessage("");
		progressDialog.show();
	}

	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onReplyFailedResult(RequestResult msg) {
		dismissProgressDialog();
		// A failed VIBL or RADIUS setting always gets the retry message. Otherwise the server's
		// error_msg is shown, except for error_code 3, which stays silent.
		if (currentItem.equals(WarningItemc.VIBL) || currentItem.equals(WarningItemc.RADIUS)) {
			Toast.makeText(this, "请求失败，请重新设置！", 1000).show();
		} else {
			if (msg instanceof RequestFailResult) {
				RequestFailResult failed = (RequestFailResult) msg;
				if (failed.error_code != 3) {
					Toast.makeText(this, failed.error_msg, 1000).show();
				}
			}
		}
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed msg) {
		dismissProgressDialog();
		if (currentItem.equals(WarningItemc.VIBL) || currentItem.equals(WarningItemc.RADIUS)) {
			Toast.makeText(this, "请求失败，请重新设置！", 1000).show();
		} else {
			Toast.makeText(this, "连接服务器失败。。。。", 1000).show();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels every scheduled query so none fires after the activity is destroyed.
		for (Timer t : timers) {
			t.cancel();
		}
		super.onDestroy();
	}

	public void showCustomDialog(String title, String cancelTxt, String okTxt) {
		customDialog = new CustomDialog(this, R.style.dialog);
		customDialog.setTitleText(title);
		customDialog.setCancelText(cancelTxt);
		customDialog.setFindPswText(okTxt);
		customDialog.setFindPswTag(1);
		customDialog.setTitleSize(18.0F);
		customDialog.setListener(this);
		customDialog.show();
	}

	public void onLeftButtonClick(View v) {

	}

	public void onRightButtonClick(View v) {
		// Only a Button whose text is "设置" opens BindMobileActivity; other right-button clicks do
		// nothing.
		if (v instanceof Button && ((Button) v).getText().toString().equalsIgnoreCase("设置")) {
			openBindMobile();
		}
	}

	private void openBindMobile() {
		Intent intent = new Intent();
		intent.setClass(this, BindMobileActivity.class);
		this.startActivity(intent);
	}
}
