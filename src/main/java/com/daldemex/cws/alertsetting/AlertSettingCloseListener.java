/*
 * Finishes the AlertSettingActivity it was built with when the clicked view is tapped.
 */
package com.daldemex.cws.alertsetting;

import android.view.View;

class AlertSettingCloseListener implements View.OnClickListener {

	final AlertSettingActivity activity;
	AlertSettingCloseListener(AlertSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
