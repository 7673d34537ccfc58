/*
 * Dialog button handler that closes the dialog on any press, whichever button was chosen.
 */
package com.daldemex.cws.registerlogin;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
