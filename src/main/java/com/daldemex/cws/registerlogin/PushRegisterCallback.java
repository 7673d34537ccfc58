/*
 * Umeng push registration callback that only logs success. It uses neither the registration id nor
 * the held LoginActivity.
 */
package com.daldemex.cws.registerlogin;

import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback implements IUmengRegisterCallback {

	final LoginActivity activity;

	PushRegisterCallback(LoginActivity act) {
		activity = act;
	}

	@Override
	public void onRegistered(String registrationId) {
		Log.i("LoginActivity", "Umeng message push register success !");
	}

}
