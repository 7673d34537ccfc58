/*
 * Changes a bike's device password as a two-stage exchange with the server. On creation it
 * requests the bike's password info. checkInputs requires three six-character entries, and
 * submitPassword sends them. A reply to the set request whose item is PSW carries an operation id;
 * that id is stored in booId and polled with scheduleStatusQuery until the status reply leaves the
 * pending state. The screen closes on success and shows a toast on any other outcome, while a
 * progress dialog covers the wait and is dismissed on every final status and on any failed
 * request.
 */
package com.daldemex.cws.editcar;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.alertsetting.BaseActivity;
import com.daldemex.cws.dataparse.datatype.GetAlertSettingStatusRequestResult;
import com.daldemex.cws.dataparse.datatype.GetBikeInfoRequest;
import com.daldemex.cws.dataparse.datatype.GetBikeInfoRequestResult;
import com.daldemex.cws.dataparse.datatype.SetPasswordRequest;
import com.daldemex.cws.dataparse.datatype.SetPasswordRequestResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

public class ChangePwsActivity extends BaseActivity {

	EditText oldPwdInput;
	EditText newPwdInput;
	EditText confirmPwdInput;

	/**
	 * Operation id from the set-password reply; every status poll, including repeats while
	 * pending, asks about this same id.
	 */
	private int booId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cws_change_pws);

		loadPasswordInfo();

		super.onCreate(savedInstanceState);
	}

	@Override
	public void initTitleBar() {
		ImageButton titleLeft = (ImageButton) this
				.findViewById(R.id.title_back);
		titleLeft.setVisibility(View.GONE);

		TextView titleLeftText = (TextView) this
				.findViewById(R.id.title_left_text);
		titleLeftText.setVisibility(View.VISIBLE);
		titleLeftText.setText("取消");
		titleLeftText.setOnClickListener(new PwsBackClickListener(this));

		ImageButton rightButton = (ImageButton) findViewById(R.id.title_right);
		rightButton.setVisibility(View.GONE);

		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText("修改设备密码");

		TextView rightTxtButton = (TextView) findViewById(R.id.title_right_txt);
		rightTxtButton.setVisibility(View.VISIBLE);
		rightTxtButton.setText("保存");
		rightTxtButton.setOnClickListener(new PwsSubmitClickListener(this));

	}

	/**
	 * Checks the fields in order and stops at the first whose length is not exactly 6, showing its
	 * toast; e.g. old 123456 with new 12345 warns about the new password and returns false without
	 * checking the confirmation.
	 */
	final boolean checkInputs() {

		boolean inputsValid = false;

		if (oldPwdInput.getText().length() != 6) {

			Toast.makeText(this, "原密码不足6位", 1000).show();
		}
		else if (newPwdInput.getText().length() != 6) {

			Toast.makeText(this, "新密码不足6位", 1000).show();
		}
		else if (confirmPwdInput.getText().length() != 6) {

			Toast.makeText(this, "新密码不足6位", 1000).show();
		}
		else {
			inputsValid = true;
		}

		return inputsValid;

	}

	/**
	 * Fetches the password item of the bike's info; as in the other requests, a bikeId of -1 is
	 * replaced by the logged-in car id, which it then keeps.
	 */
	private void loadPasswordInfo() {
		loginInfo = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();

		if (bikeId == -1) {
			bikeId = loginInfo.getCar_id();
		}

		GetBikeInfoRequest infoRequest = new GetBikeInfoRequest(loginInfo
				.getToken().access_token, "YOUR_APP_ID", "bike",
				"info", DeviceInfo.currentTimeSeconds(), bikeId, "password");

		GetBikeInfoRequestResult infoResponse = new GetBikeInfoRequestResult();

		ServerRequest serverRequest = new ServerRequest(infoRequest,
				infoResponse, this);

		ServerRequestManager.getServerRequestManager().requestData(this,
				serverRequest);

	}

	/**
	 * Sends the three values unchanged with the setPassword action, the access token and the time
	 * in seconds; the outcome arrives later through onReplyValidData.
	 */
	public void submitPassword(String oldpwd, String newpwd, String confirmpwd) {

		loginInfo = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();

		if (bikeId == -1) {
			bikeId = loginInfo.getCar_id();
		}

		SetPasswordRequest setPwdRequest = new SetPasswordRequest(loginInfo
				.getToken().access_token, "YOUR_APP_ID", "bike",
				"setPassword", DeviceInfo.currentTimeSeconds(), bikeId, oldpwd, newpwd,
				confirmpwd);

		SetPasswordRequestResult setPwdResponse = new SetPasswordRequestResult();

		ServerRequest serverRequest = new ServerRequest(setPwdRequest,
				setPwdResponse, this);

		ServerRequestManager.getServerRequestManager().requestData(this,
				serverRequest);

	}

	@Override
	public void initViews() {
		oldPwdInput = (EditText) findViewById(R.id.cws_eqinfo_old_pws);
		newPwdInput = (EditText) findViewById(R.id.cws_eqinfo_new_pws);
		confirmPwdInput = (EditText) findViewById(R.id.cws_eqinfo_re_new_pws);
	}

	@Override
	public void onReplyValidData(RequestResult result) {

		if (result instanceof SetPasswordRequestResult) {

			SetPasswordRequestResult setPwdResponse = (SetPasswordRequestResult) result;

			// Only a reply whose item is PSW, in any letter case, starts the polling; the null
			// check keeps the comparison from failing on a missing item.
			if (null != setPwdResponse.item
					&& setPwdResponse.item.equalsIgnoreCase("PSW")) {

				showProgressDialog();

				booId = setPwdResponse.boo_id;

				scheduleStatusQuery(booId);

			}

		}
		else if (result instanceof GetAlertSettingStatusRequestResult) {

			GetAlertSettingStatusRequestResult statusResponse = (GetAlertSettingStatusRequestResult) result;

			if (null != statusResponse.item
					&& statusResponse.item.equalsIgnoreCase("PSW")) {

				// op_result 0 means pending and polls again with the stored booId; 1 closes the
				// screen with a success toast; 2 and any unknown code report a save failure; 3
				// reports a failed request. Every code except 0 dismisses the dialog.
				switch (statusResponse.op_result) {

				case 0:

					// operation still pending, ask again
					scheduleStatusQuery(booId);

					break;

				case 1:

					dismissProgressDialog();

					ChangePwsActivity.this.finish();

					Toast.makeText(ChangePwsActivity.this, "保存成功", 1000)
							.show();

					break;

				case 2:

					dismissProgressDialog();

					Toast.makeText(ChangePwsActivity.this, "保存失败", 1000)
							.show();

					break;

				case 3:

					dismissProgressDialog();

					Toast.makeText(ChangePwsActivity.this, "请求失败", 1000)
							.show();

					break;

				default:
					
					dismissProgressDialog();
					
					Toast.makeText(ChangePwsActivity.this, "保存失败", 1000)
					.show();
					
					break;

				}

			}

		}

	}

	@Override
	public void onReplyFailedResult(RequestResult result) {
		// Dismisses the progress dialog before the base handling, so a failed poll does not leave
		// the dialog showing.
		dismissProgressDialog();
		
		super.onReplyFailedResult(result);
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed reply) {
		dismissProgressDialog();
		
		super.onRequestFailed(reply);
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
