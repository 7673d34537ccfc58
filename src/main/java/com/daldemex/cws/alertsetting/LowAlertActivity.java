/*
 * Power-off and low-battery alert screen with a push switch (item POFS) and an SMS switch (item
 * POF). Each resume fetches the current settings with operation 2, and applyWarningView sets both
 * switches from them. Toggling a switch sends a setting request; once it is accepted, the switch
 * stays disabled while status queries repeat every 2 s until op_result is not 0. On a failed
 * setting request the switch is inverted back and BaseActivity shows the toast. hasUser from the
 * POF item decides whether an SMS toggle is sent, explained or redirected to mobile binding.
 */
package com.daldemex.cws.alertsetting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.AlertSettingRequest;
import com.daldemex.cws.dataparse.datatype.AlertSettingRequestResult;
import com.daldemex.cws.dataparse.datatype.GetAlertSettingStatusRequestResult;
import com.daldemex.cws.dataparse.datatype.GetWarningViewRequestResult;
import com.daldemex.cws.dataparse.datatype.WarningItemc;
import com.daldemex.cws.usersettings.WiperSwitch;
import com.daldemex.cws.views.NumberSeekBar;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LowAlertActivity extends BaseActivity implements WiperSwitch.OnChangedListener {

	private NumberSeekBar thresholdSeekBar;
	private WiperSwitch pushSwitch;
	private WiperSwitch smsSwitch;
	private String settingValue;
	/**
	 * Server operation ids for pending changes, -1 until one is received. They are kept so a
	 * still-pending status (op_result 0) can be polled again with the same id.
	 */
	private int pushBooId = -1;
	private int smsBooId = -1;
	/**
	 * Copied from the POF item's has_user; 0 makes any SMS toggle prompt for mobile binding
	 * instead of sending a request.
	 */
	private int hasUser = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, whose initTitleBar and initViews need the layout.
		setContentView(R.layout.cws_low_alert_ac);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// Runs on every resume, including the return from the bind-mobile screen, so the switches
		// always show the server state.
		requestWarningView(2);
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void initTitleBar() {
		ImageButton left = (ImageButton) findViewById(R.id.title_back);
		left.setImageResource(R.drawable.back);
		left.setOnClickListener(new LowAlertCloseListener(this));
		ImageButton right = (ImageButton) findViewById(R.id.title_right);
		right.setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText("断电低电报警");
	}

	@Override
	public void initViews() {
		pushSwitch = (WiperSwitch) findViewById(R.id.usercenter_msg_push_switch);
		smsSwitch = (WiperSwitch) findViewById(R.id.usercenter_mobile_msg_push_switch);
		pushSwitch.setOnChangedListener(this);
		smsSwitch.setOnChangedListener(this);
	}

	private void applyWarningView(GetWarningViewRequestResult result) {
		List<GetWarningViewRequestResult.WarningItem> data = result.data;
		// Without data both switches keep their current state.
		if (data == null) {
			return;
		}
		for (GetWarningViewRequestResult.WarningItem warningItem : data) {
			if (warningItem.item.equalsIgnoreCase(WarningItemc.POFS)) {
				// is_wait 1 marks a change still pending on the server: the switch is locked and
				// its status polled with the returned boo_id.
				if (warningItem.is_wait == 1) {
					pushSwitch.setEnable(false);
					pushBooId = warningItem.boo_id;
					scheduleStatusQuery(pushBooId);
				}
				// set push button status
				if (warningItem.setting_value.equalsIgnoreCase("1")) {
					pushSwitch.setChecked(true);
				} else {
					pushSwitch.setChecked(false);
				}
			} else if (warningItem.item.equalsIgnoreCase(WarningItemc.POF)) {
				hasUser = warningItem.has_user;
				if (warningItem.is_wait == 1) {
					smsSwitch.setEnable(false);
					smsBooId = warningItem.boo_id;
					scheduleStatusQuery(smsBooId);
				}
				// set sms button status
				if (warningItem.setting_value.equalsIgnoreCase("1")) {
					smsSwitch.setChecked(true);
				} else {
					smsSwitch.setChecked(false);
				}
			}
		}
	}

	private void applyStatusResult(GetAlertSettingStatusRequestResult result) {
		if (result.item.equalsIgnoreCase(WarningItemc.POFS)) {
			// set push button status
			switch (result.op_result) {
			case 0:
				pushSwitch.setEnable(false);
				scheduleStatusQuery(pushBooId);
				break;
			case 1:
				pushSwitch.setEnable(true);
				break;
			case 2:
				pushSwitch.setEnable(true);
				pushSwitch.setChecked(!pushSwitch.getChecked());
				break;
			case 3:
				pushSwitch.setEnable(true);
				pushSwitch.setChecked(!pushSwitch.getChecked());
				break;
			default:
				pushSwitch.setEnable(true);
				pushSwitch.setChecked(!pushSwitch.getChecked());
				break;
			}
		} else if (result.item.equalsIgnoreCase(WarningItemc.POF)) {
			// set sms button status
			switch (result.op_result) {
			case 0:
				smsSwitch.setEnable(false);
				scheduleStatusQuery(smsBooId);
				break;
			case 1:
				smsSwitch.setEnable(true);
				break;
			case 2:
				smsSwitch.setEnable(true);
				smsSwitch.setChecked(!smsSwitch.getChecked());
				break;
			case 3:
				smsSwitch.setEnable(true);
				smsSwitch.setChecked(!smsSwitch.getChecked());
				break;
			default:
				smsSwitch.setEnable(true);
				smsSwitch.setChecked(!smsSwitch.getChecked());
				break;
			}
		}
	}

	@Override
	public void onReplyValidData(RequestResult msg) {
		// Replies are dispatched by type: the settings view, a status query result, or an accepted
		// setting change.
		if (msg instanceof GetWarningViewRequestResult) {
			applyWarningView((GetWarningViewRequestResult) msg);
		} else if (msg instanceof GetAlertSettingStatusRequestResult) {
			applyStatusResult((GetAlertSettingStatusRequestResult) msg);
		} else if (msg instanceof AlertSettingRequestResult) {
			AlertSettingRequestResult result = (AlertSettingRequestResult) msg;
			if (result.item.equalsIgnoreCase(WarningItemc.POFS)) {
				pushBooId = result.boo_id;
				// The accepted change's boo_id starts polling, and the switch stays disabled until
				// a status result unlocks it.
				scheduleStatusQuery(pushBooId);
				pushSwitch.setEnable(false);
			} else if (result.item.equalsIgnoreCase(WarningItemc.POF)) {
				smsBooId = result.boo_id;
				scheduleStatusQuery(smsBooId);
				smsSwitch.setEnable(false);
			}
		}
	}

	@Override
	public void onReplyFailedResult(RequestResult msg) {
		// Inverts the switch belonging to the failed setting request; super then dismisses the
		// dialog and shows the toast.
		if (msg.request != null && msg.request instanceof AlertSettingRequest) {
			AlertSettingRequest request = (AlertSettingRequest) msg.request;
			if (request.item.equalsIgnoreCase(WarningItemc.POFS)) {
				pushSwitch.setChecked(!pushSwitch.getChecked());
			} else if (request.item.equalsIgnoreCase(WarningItemc.POF)) {
				smsSwitch.setChecked(!smsSwitch.getChecked());
			}
		}
		super.onReplyFailedResult(msg);
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed msg) {
		if (msg.request != null && msg.request instanceof AlertSettingRequest) {
			AlertSettingRequest request = (AlertSettingRequest) msg.request;
			if (request.item != null) {
				if (request.item.equalsIgnoreCase(WarningItemc.POFS)) {
					pushSwitch.setChecked(!pushSwitch.getChecked());
				} else if (request.item.equalsIgnoreCase(WarningItemc.POF)) {
					smsSwitch.setChecked(!smsSwitch.getChecked());
				}
			}
		}
		super.onRequestFailed(msg);
	}

	@Override
	public void onChanged(WiperSwitch wiperSwitch, boolean checkState) {
		// The switch's new state is encoded as "1" for on and "0" for off.
		settingValue = "0";
		if (checkState) {
			settingValue = "1";
		}
		if (wiperSwitch != null) {
			switch (wiperSwitch.getId()) {
			// push switch clicked
			case R.id.usercenter_msg_push_switch:
				requestAlertSetting(WarningItemc.POFS, settingValue);
				break;
			// sms switch clicked
			case R.id.usercenter_mobile_msg_push_switch:
				// With a bound mobile (hasUser not 0), turning SMS on is not sent: the switch is
				// reset off and a dialog shows the hotline. Turning it off sends the request. With
				// no bound mobile, the toggle is inverted back and the bind dialog is shown.
				if (hasUser != 0) {
					// if has bind mobile, continue
					if (checkState) {
						smsSwitch.setChecked(false);
						new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
								.setTitle(null)
								.setMessage("短信通知功能请咨询免费热线：4001234567")
								.setPositiveButton("取消", null)
								.setNegativeButton("确定", new LowAlertDialogListener(this)).show();
					} else {
						requestAlertSetting(WarningItemc.POF, settingValue);
					}
					wiperSwitch.setEnable(true);
				} else {
					// else ask to bind a mobile number first
					wiperSwitch.setChecked(!checkState);
					showCustomDialog(
									"您还未绑定手机号，需先设置绑定的手机号码。请注意：开通短信通知将产生短信费用。请保证设备里的手机卡余额充足，避免手机卡欠费引起的保险理赔纠纷。",
									"取消", "设置");
				}
			// The SMS case has no break and falls into default, which only breaks.
			default:
				break;
			}

		}
	}

	@Override
	public void onLeftButtonClick(View v) {

	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
