package com.daldemex.cws.registerlogin;

import android.os.Handler;
import android.os.Message;

/**
 * Drives the verification-code countdown on FindPwdActivity. Each message with what == 0 is one
 * tick that updates the button and decrements countdown.
 */
class CountdownHandler extends Handler {

	final FindPwdActivity activity;
	
	CountdownHandler(FindPwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// countdown finished: allow requesting a new verification code
			if (activity.countdown <= 0) {
				activity.getCodeButton.setEnabled(true);
				activity.getCodeButton.setText("重新获取验证码");
				activity.timer.cancel();
			}

			else {
				activity.nextButton.setEnabled(true);
				activity.getCodeButton.setEnabled(false);
				activity.getCodeButton.setText(activity.countdown + "(S)");
				// The value is decremented after it is shown, so the label runs from the start
				// value down to 1 before it re-enables.
				activity.countdown--;
			}
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
