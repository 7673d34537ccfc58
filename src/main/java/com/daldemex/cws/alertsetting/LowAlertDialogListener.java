/*
 * Dialog button listener that keeps a reference to the LowAlertActivity it was created for, for
 * use in dialog clicks.
 */
package com.daldemex.cws.alertsetting;

import android.content.DialogInterface;

class LowAlertDialogListener implements android.content.DialogInterface.OnClickListener {

	final LowAlertActivity activity;

	LowAlertDialogListener(LowAlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
