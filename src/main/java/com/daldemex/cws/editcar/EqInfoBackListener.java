/*
 * Click handler that finishes the EqInfoActivity passed to its constructor, closing that screen on
 * any click.
 */
package com.daldemex.cws.editcar;

import android.view.View;

class EqInfoBackListener implements View.OnClickListener
{
	final EqInfoActivity activity;

	EqInfoBackListener(EqInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
