/*
 * Receives custom push messages and posts a CustomMessageToast for each to the application's main
 * looper, because a toast must be created on a thread with a looper.
 */
package com.daldemex.cws;

import android.content.Context;
import android.os.Handler;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

class MessageHandler extends UmengMessageHandler {

	final IoVApplication application;

	MessageHandler(IoVApplication application) {
		this.application = application;
	}

	@Override
	public void dealWithCustomMessage(final Context context, final UMessage msg) {
		Handler handler = new Handler(application.getMainLooper());
		handler.post(new  CustomMessageToast(this, msg, context));
	}

	
}
