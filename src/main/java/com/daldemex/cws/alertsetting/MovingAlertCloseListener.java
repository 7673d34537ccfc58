/*
 * Finishes the MovingAlertActivity given at construction when the attached view is clicked.
 */
package com.daldemex.cws.alertsetting;

import android.view.View;

class MovingAlertCloseListener implements View.OnClickListener {

	final MovingAlertActivity activity;

	MovingAlertCloseListener(MovingAlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
