package com.daldemex.cws;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

class CustomMessageToast implements Runnable{
	
	final MessageHandler owner;
	final com.umeng.message.a.a_2 message;
	final Context context;
	CustomMessageToast(MessageHandler owner, com.umeng.message.a.a_2 messages, Context context) {
		this.owner = owner;
		this.message = messages;
		this.context = context;
	}
	
	@Override
	public void run() {
		Log.i("IoVApplication", "messageHandler dealWithCustomMessage custom:"
				+ message.r);
		Toast.makeText(context, "自定义消息：" + message.r,
				Toast.LENGTH_LONG).show();
	}
}
