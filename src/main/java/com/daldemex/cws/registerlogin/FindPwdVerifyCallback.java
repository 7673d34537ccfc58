/*
 * Verification callback that calls requestSendCode on the activity only when the dialog reports a
 * pass. The code string is ignored, and a failed check does nothing.
 */
package com.daldemex.cws.registerlogin;

import com.daldemex.cws.verification.VerificationDialog;

class FindPwdVerifyCallback implements VerificationDialog.VerificationCallback {

	final FindPwdActivity activity;

	FindPwdVerifyCallback(FindPwdActivity act) {
		activity = act;
	}

	@Override
	public void onVerified(String code, boolean pass) {
		if (pass) {
			activity.requestSendCode();
		}
	}

}
