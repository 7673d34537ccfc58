/*
 * Dialog key listener that consumes the back key so the dialog stays open; any other key returns
 * false and gets default handling.
 */
package com.daldemex.cws.registerlogin;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			return true;
		}
		return false;
	}

}
