/*
 * Handler that drives the code-resend countdown on IOVRegisterActivity. Each message with what 0
 * either shows and decrements countdownSeconds or, once it reaches zero, re-enables the get-code
 * button and cancels countdownTimer.
 */
package com.daldemex.cws.registerlogin;

import android.os.Handler;
import android.os.Message;

class RegisterCountdownHandler extends Handler {

	final IOVRegisterActivity activity;

	RegisterCountdownHandler(IOVRegisterActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// For example, starting at 3 the button shows 3(S), 2(S), then 1(S). The fourth tick
			// sees 0, restores the button text and stops the timer.
			if (activity.countdownSeconds > 0) {
				activity.codeEdit.setEnabled(true);
				activity.getCodeButton.setEnabled(false);
				activity.getCodeButton.setText(activity.countdownSeconds + "(S)");
				activity.countdownSeconds--;
			} else {
				activity.getCodeButton.setEnabled(true);
				activity.getCodeButton.setText("重新获取验证码");
				activity.countdownTimer.cancel();
			}
			break;
		default:
			break;
		}

		super.handleMessage(msg);
	}

}
