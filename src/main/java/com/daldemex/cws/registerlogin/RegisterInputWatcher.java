/*
 * Text watcher that enables IOVRegisterActivity's register button and gives it the active text
 * color whenever the watched field is non-empty. When the field is empty, it disables the button
 * and restores the other color.
 */
package com.daldemex.cws.registerlogin;

import android.text.Editable;
import android.text.TextWatcher;

import com.daldemex.cws.R;

/**
 * watcher for input area
 */
class RegisterInputWatcher implements TextWatcher {

	final IOVRegisterActivity activity;

	RegisterInputWatcher(IOVRegisterActivity act) {
		activity = act;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only the attached field's own length is checked. If several fields share one watcher,
		// the field edited last decides the button state.
		if (s.length() > 0) {
			activity.registerButton.setEnabled(true);
			activity.registerButton.setTextColor(activity.getResources()
					.getColor(R.color.login_login_txt_color_b));
		} else {
			activity.registerButton.setEnabled(false);
			activity.registerButton.setTextColor(activity.getResources()
					.getColor(R.color.login_login_txt_color));
		}
	}

}
