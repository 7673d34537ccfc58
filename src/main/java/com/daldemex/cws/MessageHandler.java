package com.daldemex.cws;

import android.content.Context;
import android.os.Handler;

import com.umeng.message.UmengMessageHandler;

class MessageHandler extends UmengMessageHandler {

	final IoVApplication application;

	MessageHandler(IoVApplication application) {
		this.application = application;
	}

	@Override
	public void dealWithCustomMessage(final Context context, final com.umeng.message.a.a_2 msg) {
		Handler handler = new Handler(application.getMainLooper());
		handler.post(new  CustomMessageToast(this, msg, context));
	}

	
}
