/*
 * Click handler that finishes the held ResetPwdActivity, whichever view is clicked.
 */
package com.daldemex.cws.registerlogin;

import android.view.View;

class ResetPwdBackListener implements View.OnClickListener {

	final ResetPwdActivity activity;

	ResetPwdBackListener(ResetPwdActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
