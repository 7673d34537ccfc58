/*
 * Handles a tap on a push notification carrying a custom action by logging the message's custom
 * payload and showing it directly in a long toast.
 */
package com.daldemex.cws;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class NotificationClickHandler extends UmengNotificationClickHandler {

	final IoVApplication application;

	NotificationClickHandler(IoVApplication application) {
		this.application = application;
	}

	@Override
	public void dealWithCustomAction(Context context, UMessage msg) {
		Log.w("IoVApplication", "messageHandler dealWithCustomAction custom:"
				+ msg.custom);
		Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
	}
}
