/*
 * Runnable that calls autoLogin on the activity held by the task that posted it.
 */
package com.daldemex.cws.registerlogin;

class WelcomeUiRunnable implements Runnable {

	final WelcomeUiPostTask timerTask;

	WelcomeUiRunnable(WelcomeUiPostTask postTask) {
		timerTask = postTask;
	}

	@Override
	public void run() {
		timerTask.activity.autoLogin();
	}

}
