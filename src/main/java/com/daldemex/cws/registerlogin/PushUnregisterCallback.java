/*
 * Umeng push unregistration callback that only logs success. It uses neither the registration id
 * nor the held LoginActivity.
 */
package com.daldemex.cws.registerlogin;

import android.util.Log;

import com.umeng.message.IUmengUnregisterCallback;

class PushUnregisterCallback implements IUmengUnregisterCallback {

	final LoginActivity activity;

	PushUnregisterCallback(LoginActivity act) {
		activity = act;
	}

	@Override
	public void onUnregistered(String registrationId) {
		Log.i("LoginActivity", "Umeng message push unregister success !");
	}

}
