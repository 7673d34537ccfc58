/*
 * Click handler that finishes the MsgDetailActivity it was given, closing the message detail
 * screen.
 */
package com.daldemex.cws.msgpush;

import android.view.View;

class MsgDetailBackListener implements View.OnClickListener
{
	final MsgDetailActivity activity;

	MsgDetailBackListener(MsgDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
