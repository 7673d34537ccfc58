/*
 * Click handler that finishes the held ProtocolActivity, whichever view is clicked.
 */
package com.daldemex.cws.registerlogin;

import android.view.View;

class ProtocolBackListener implements View.OnClickListener {

	final ProtocolActivity activity;

	ProtocolBackListener(ProtocolActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
