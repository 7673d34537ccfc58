/*
 * Timer task that, on each run, sends a message with what set to 0 to the activity's
 * countdownHandler. This moves the tick from the timer thread onto that handler's thread.
 */
package com.daldemex.cws.registerlogin;

import android.os.Message;

import java.util.TimerTask;

class FindPwdCountdownTask extends TimerTask {

	final FindPwdActivity activity;

	FindPwdCountdownTask(FindPwdActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 0;
		activity.countdownHandler.sendMessage(message);
	}

}
