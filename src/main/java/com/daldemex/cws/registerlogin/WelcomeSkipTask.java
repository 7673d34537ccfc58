/*
 * Timer task that calls openMainScreen on the held WelcomeActivity when it runs.
 */
package com.daldemex.cws.registerlogin;

import java.util.TimerTask;

class WelcomeSkipTask extends TimerTask {

	final WelcomeActivity activity;

	WelcomeSkipTask(WelcomeActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		activity.openMainScreen();
	}

}
