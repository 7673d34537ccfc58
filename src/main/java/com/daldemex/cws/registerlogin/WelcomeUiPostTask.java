/*
 * Timer task that moves onto the UI thread by posting a WelcomeUiRunnable to the activity.
 */
package com.daldemex.cws.registerlogin;

import java.util.TimerTask;

class WelcomeUiPostTask extends TimerTask {

	final WelcomeActivity activity;

	WelcomeUiPostTask(WelcomeActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new WelcomeUiRunnable(this));
	}

}
