/*
 * Receives push messages: after the base class handles the intent, the JSON in the body extra is
 * parsed into a UMessage and logged; any exception while parsing is caught and logged instead of
 * escaping onMessage.
 */
package com.daldemex.cws.msgpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class MsgPushIntentService extends UmengBaseIntentService
{
	private static final String TAG = MsgPushIntentService.class.getName();

	@Override
	protected void onMessage(Context context, Intent intent)
	{
		super.onMessage(context, intent);
		try
		{
			String message = intent.getStringExtra("body");
			UMessage msg = new UMessage(new JSONObject(message));
			Log.d(TAG, "message=" + msg + " ,custom=" + msg.custom);
		}
		catch (Exception e)
		{
			Log.e(TAG, String.valueOf(e.getMessage()));
		}
	}

}
