package com.daldemex.cws;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;

class NotificationClickHandler extends UmengNotificationClickHandler {

	final IoVApplication application;

	NotificationClickHandler(IoVApplication application) {
		this.application = application;
	}

	@Override
	public void dealWithCustomAction(Context context, com.umeng.message.a.a_2 msg) {
		Log.w("IoVApplication", "messageHandler dealWithCustomAction custom:"
				+ msg.r);
		Toast.makeText(context, msg.r, Toast.LENGTH_LONG).show();
	}
}
