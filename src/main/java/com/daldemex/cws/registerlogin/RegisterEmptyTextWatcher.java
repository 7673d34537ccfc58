/*
 * Text watcher whose three callbacks are all empty. Attaching it to a field has no effect on the
 * IOVRegisterActivity it holds.
 */
package com.daldemex.cws.registerlogin;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterEmptyTextWatcher implements TextWatcher{
	
	final IOVRegisterActivity activity;
	
	RegisterEmptyTextWatcher(IOVRegisterActivity act){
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
	}

}
