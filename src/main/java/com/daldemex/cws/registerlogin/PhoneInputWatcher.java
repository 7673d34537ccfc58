/*
 * Text watcher for LoginActivity that sends an avatar query to the server when the text reaches
 * exactly 11 characters. It also toggles the small user icon and the clear-account button between
 * the empty and non-empty states. The request carries the typed text and the current time in
 * seconds. It is paired with a fresh result object and handed to the shared ServerRequestManager,
 * with the activity passed in as well.
 */
package com.daldemex.cws.registerlogin;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.UserIconQueryRequest;
import com.daldemex.cws.dataparse.datatype.UserIconQueryRequestResult;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

class PhoneInputWatcher implements TextWatcher {

	final LoginActivity activity;

	PhoneInputWatcher(LoginActivity act) {
		activity = act;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This check runs on every change that leaves exactly 11 characters, so editing back to 11
		// sends another request. At 10 or 12 characters nothing is sent.
		if (s.length() == 11) {
			Log.i("LoginActivity", "try to update the user icon !");
			UserIconQueryRequest request = new UserIconQueryRequest("",
					"PASSWORD_PLACEHOLDER",
					"public", "avatar",
					DeviceInfo.currentTimeSeconds(), s.toString());
			UserIconQueryRequestResult result = new UserIconQueryRequestResult();
			ServerRequest serverRequest = new ServerRequest(request, result, activity);
			ServerRequestManager.getServerRequestManager().requestData(
					activity, serverRequest);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any text shows the clear button; empty text hides it with GONE, so it takes no layout
		// space.
		if (s.length() > 0) {
			activity.smallUserImg
					.setBackgroundResource(R.drawable.login_small_img_1);
			activity.clearAccountImg.setVisibility(View.VISIBLE);
		} else {
			activity.smallUserImg
					.setBackgroundResource(R.drawable.login_small_user_img_2);
			activity.clearAccountImg.setVisibility(View.GONE);
		}
	}

}
