/*
 * Dialog button handler for an EqInfoActivity: the left button starts the change screen with the
 * activity's changeText, while the right button does nothing.
 */
package com.daldemex.cws.editcar;

import android.view.View;

import com.daldemex.cws.views.CustomDialog;

class EqInfoDialogListener implements CustomDialog.ButtonClickListener
{
	final EqInfoActivity activity;

	EqInfoDialogListener(EqInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRightButtonClick(View v)
	{
	}

	@Override
	public void onLeftButtonClick(View v)
	{
		activity.startChangeEqActivity(activity.changeText);
	}
}
