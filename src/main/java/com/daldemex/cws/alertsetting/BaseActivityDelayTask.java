package com.daldemex.cws.alertsetting;

import java.util.TimerTask;

/**
 * A timer task that calls requestAlertStatus with the stored code when it fires.
 */
class BaseActivityDelayTask extends TimerTask {
	final BaseActivity activity;
	final int requestCode;

	BaseActivityDelayTask(BaseActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}
	
	@Override
	public void run() {
		// This runs on the Timer thread, not the UI thread.
		activity.requestAlertStatus(requestCode);
	}
}
