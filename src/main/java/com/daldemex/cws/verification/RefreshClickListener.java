/*
 * Forwards each click on the view it is attached to into the dialog's refreshCode, which shows a
 * new code.
 */
package com.daldemex.cws.verification;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final VerificationDialog dialog;

	RefreshClickListener(VerificationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.refreshCode();

	}

}
