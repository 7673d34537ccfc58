/*
 * Handler that reacts to IOVMainActivity's static state. Message 0 clears the exitPressed flag,
 * and message 1 shows the upgrade dialog using the stored activeContext and upgradeInfo. Every
 * message is logged, and other codes do nothing more.
 */
package com.daldemex.cws.registerlogin;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class MainMessageHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		Log.d("IOVMainActivity", "get msg.what=" + msg.what);
		switch (msg.what) {
		case 0:
			IOVMainActivity.exitPressed = false;
			break;
		case 1:
			// 提示升级
			IOVMainActivity.showUpgradeDialog(
					IOVMainActivity.activeContext,
					IOVMainActivity.upgradeInfo);
			break;
		default:
			break;
		}

		super.handleMessage(msg);
	}

}
