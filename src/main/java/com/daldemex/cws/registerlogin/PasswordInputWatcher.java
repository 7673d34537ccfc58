package com.daldemex.cws.registerlogin;

import android.text.Editable;
import android.text.TextWatcher;

import com.daldemex.cws.R;

class PasswordInputWatcher implements TextWatcher {

	final LoginActivity activity;

	PasswordInputWatcher(LoginActivity act) {
		activity = act;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	/**
	 * The icon follows the password field; the login button is enabled only while both fields are
	 * non-empty, so an empty password can never be submitted from here.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			activity.smallPswImg
					.setBackgroundResource(R.drawable.login_small_psw_img_1);
		} else {
			activity.smallPswImg
					.setBackgroundResource(R.drawable.login_small_psw_img_2);
		}
		activity.updateLoginButton();

	}

}
