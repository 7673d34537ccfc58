/*
 * Verification callback that calls requestVerifyCode on the activity only when the check passes.
 * The code string is ignored, and a failure does nothing.
 */
package com.daldemex.cws.registerlogin;

import com.daldemex.cws.verification.VerificationDialog;

class RegisterVerifyCallback implements VerificationDialog.VerificationCallback {

	final IOVRegisterActivity activity;

	RegisterVerifyCallback(IOVRegisterActivity act) {
		activity = act;
	}

	@Override
	public void onVerified(String code, boolean pass) {
		if (pass) {
			activity.requestVerifyCode();
		}
	}

}
