/*
 * Timer task that, on each run, sends a message with what set to 0 to the activity's
 * countdownHandler. This moves each tick off the timer thread.
 */
package com.daldemex.cws.registerlogin;

import android.os.Message;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {

	final IOVRegisterActivity activity;

	RegisterCountdownTask(IOVRegisterActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 0;
		activity.countdownHandler.sendMessage(message);
	}

}
