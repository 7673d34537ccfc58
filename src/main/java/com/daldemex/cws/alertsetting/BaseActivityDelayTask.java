package com.daldemex.cws.alertsetting;

import java.util.TimerTask;

/**
 * A timer task that calls requestAlertStatus with the stored code when it fires.
 */
class BaseActivityDelayTask extends TimerTask {
	final BaseActivity activity;
	final int operationId;

	BaseActivityDelayTask(BaseActivity activity, int operationId) {
		this.activity = activity;
		this.operationId = operationId;
	}
	
	@Override
	public void run() {
		// This runs on the Timer thread, not the UI thread.
		activity.requestAlertStatus(operationId);
	}
}
