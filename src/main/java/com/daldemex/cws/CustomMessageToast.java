/*
 * Logs a pushed message's custom payload and shows it in a long toast after a fixed prefix.
 * MessageHandler posts this Runnable to the main looper, so the toast is built on the main thread.
 */
package com.daldemex.cws;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.umeng.message.entity.UMessage;

class CustomMessageToast implements Runnable{
	
	final MessageHandler owner;
	final UMessage message;
	final Context context;
	CustomMessageToast(MessageHandler owner, UMessage message, Context context) {
		this.owner = owner;
		this.message = message;
		this.context = context;
	}
	
	@Override
	public void run() {
		Log.i("IoVApplication", "messageHandler dealWithCustomMessage custom:"
				+ message.custom);
		Toast.makeText(context, "自定义消息：" + message.custom,
				Toast.LENGTH_LONG).show();
	}
}
