package com.daldemex.cws.registerlogin;

import android.view.View;

import com.daldemex.cws.DeviceInfo;

class IovMainClickListener implements View.OnClickListener {

	final IOVMainActivity activity;

	IovMainClickListener(IOVMainActivity act) {
		activity = act;
	}

	/**
	 * Every click opens the personal info page, whichever view was tapped.
	 */
	@Override
	public void onClick(View v) {
		DeviceInfo.openPersonalPage(activity);
	}

}
