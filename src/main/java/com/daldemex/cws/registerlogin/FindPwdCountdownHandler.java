package com.daldemex.cws.registerlogin;

import android.os.Handler;
import android.os.Message;

/**
 * Drives the verification-code countdown on FindPwdActivity. Each message with what == 0 is one
 * tick that updates the button and decrements second.
 */
class FindPwdCountdownHandler extends Handler {

	final FindPwdActivity activity;
	
	FindPwdCountdownHandler(FindPwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// countdown finished: allow requesting a new verification code
			if (activity.second <= 0) {
				activity.btn_send_code.setEnabled(true);
				activity.btn_send_code.setText("重新获取验证码");
				// Cancelling the timer stops further ticks; without it, every later tick would
				// land here again.
				activity.timer.cancel();
			}

			else {
				// The confirm button is enabled on each tick while the countdown runs.
				activity.btn_findpwd_confirm.setEnabled(true);
				activity.btn_send_code.setEnabled(false);
				activity.btn_send_code.setText(activity.second + "(S)");
				// The value is decremented after it is shown, so the label runs from the start
				// value down to 1 before it re-enables.
				activity.second--;
			}
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
