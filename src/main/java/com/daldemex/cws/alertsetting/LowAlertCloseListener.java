/*
 * Closes the LowAlertActivity passed to its constructor when its view is clicked.
 */
package com.daldemex.cws.alertsetting;

import android.view.View;

class LowAlertCloseListener implements View.OnClickListener {

	final LowAlertActivity activity;
	
	LowAlertCloseListener(LowAlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
