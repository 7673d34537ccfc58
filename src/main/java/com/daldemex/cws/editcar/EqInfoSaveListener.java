/*
 * Routes a click by the activity's title-right text: matching changeText (case ignored) shows a
 * confirm dialog when exist_insur is 1, else starts the change screen; other text opens the bind
 * page.
 */
package com.daldemex.cws.editcar;

import android.view.View;

class EqInfoSaveListener implements View.OnClickListener
{
	final EqInfoActivity activity;

	EqInfoSaveListener(EqInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.titleRightText.getText().toString().equalsIgnoreCase(activity.changeText))
		{
			// 已有保险的情况
			if (activity.bikeInfo != null && activity.bikeInfo.exist_insur == 1)
			{
				activity.showChangeConfirmDialog();
			}
			else
			{
				activity.startChangeEqActivity(activity.changeText);
			}

			return;
		}
		else
		{
			activity.openBindPage();
		}
	}
}
