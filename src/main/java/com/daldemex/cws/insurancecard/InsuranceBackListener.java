/*
 * Click handler that finishes the InsuranceCardActivity it was given, closing the insurance card
 * screen.
 */
package com.daldemex.cws.insurancecard;

import android.view.View;

class InsuranceBackListener implements View.OnClickListener
{
	final InsuranceCardActivity activity;

	InsuranceBackListener(InsuranceCardActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
