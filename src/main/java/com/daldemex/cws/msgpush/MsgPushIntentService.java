package com.daldemex.cws.msgpush;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengBaseIntentService;

import org.json.JSONObject;

/**
 * Push receiver; parses the message body as JSON and logs it.
 */
public class MsgPushIntentService extends UmengBaseIntentService
{
	private static final String TAG = MsgPushIntentService.class.getName();

	@Override
	protected void a(Context context, Intent intent)
	{
		super.a(context, intent);
		try
		{
			// A missing or malformed body ends up in the catch block and is logged, not thrown.
			String message = intent.getStringExtra("body");
			com.umeng.message.a.a_2 msg = new com.umeng.message.a.a_2(new JSONObject(message));
			com.umeng.b.a.b.d(TAG, "message=" + msg + " ,custom=" + msg.r);
		}
		catch (Exception e)
		{
			com.umeng.b.a.b.e(TAG, e.getMessage());
		}
	}

}
