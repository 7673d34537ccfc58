/*
 * Timer task that calls openLoginScreen on the held WelcomeActivity from the timer thread.
 */
package com.daldemex.cws.registerlogin;

import java.util.TimerTask;

class WelcomeEnterTask extends TimerTask {

	final WelcomeActivity activity;

	WelcomeEnterTask(WelcomeActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		activity.openLoginScreen();
	}
}
