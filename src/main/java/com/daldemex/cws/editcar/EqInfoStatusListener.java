package com.daldemex.cws.editcar;

import android.view.View;

/**
 * The device status row; it opens the popup that offers to change or unbind the device.
 */
class EqInfoStatusListener implements View.OnClickListener
{
	final EqInfoActivity activity;

	/**
	 * The activity is held for as long as the row keeps this listener.
	 */
	EqInfoStatusListener(EqInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showOptionPopup();
	}
}
