/*
 * Text watcher for LoginActivity that enables the login button and swaps the small password icon
 * as the watched field goes between empty and non-empty. Only afterTextChanged acts; the other two
 * callbacks are empty.
 */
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

	@Override
	public void afterTextChanged(Editable s) {
		// One character is enough to enable the button and set its active text color. Clearing the
		// field disables the button and restores the other icon and color.
		if (s.length() > 0) {
			activity.smallPswImg
					.setBackgroundResource(R.drawable.login_small_psw_img_1);
			activity.loginButton.setEnabled(true);
			activity.loginButton.setTextColor(activity.getResources().getColor(
					R.color.login_login_txt_color_b));
		} else {
			activity.smallPswImg
					.setBackgroundResource(R.drawable.login_small_psw_img_2);
			activity.loginButton.setEnabled(false);
			activity.loginButton.setTextColor(activity.getResources().getColor(
					R.color.login_login_txt_color));
		}

	}

}
