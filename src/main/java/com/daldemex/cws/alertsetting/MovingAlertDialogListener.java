/*
 * Dialog button listener holding the MovingAlertActivity passed to its constructor, for use when a
 * dialog button is pressed.
 */
package com.daldemex.cws.alertsetting;

import android.content.DialogInterface;

class MovingAlertDialogListener implements android.content.DialogInterface.OnClickListener {

	final MovingAlertActivity activity;

	MovingAlertDialogListener(MovingAlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
