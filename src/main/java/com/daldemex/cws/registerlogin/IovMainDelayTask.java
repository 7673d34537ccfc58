/*
 * Timer task that sets timerTicked on the activity first, then requests home page data. Both steps
 * run on the timer thread.
 */
package com.daldemex.cws.registerlogin;

import java.util.TimerTask;

class IovMainDelayTask extends TimerTask {

	final IOVMainActivity activity;

	IovMainDelayTask(IOVMainActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		activity.timerTicked = true;
		activity.requestHomePageData();
	}

}
