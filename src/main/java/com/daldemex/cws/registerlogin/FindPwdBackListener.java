/*
 * Click handler that finishes the held FindPwdActivity, whichever view was clicked.
 */
package com.daldemex.cws.registerlogin;

import android.view.View;

class FindPwdBackListener implements View.OnClickListener {

	final FindPwdActivity activity;

	FindPwdBackListener(FindPwdActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
