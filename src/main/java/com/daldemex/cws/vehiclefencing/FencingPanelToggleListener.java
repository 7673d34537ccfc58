package com.daldemex.cws.vehiclefencing;

import android.view.View;

/**
 * The bell button: shows or hides the alarm-type panel (out of / into the fence).
 */
class FencingPanelToggleListener implements View.OnClickListener {
	final VehicleFencingActivity activity;
	FencingPanelToggleListener(VehicleFencingActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		// GONE rather than INVISIBLE, so the hidden panel takes no layout space.
		if (activity.stateLayout.getVisibility() == View.VISIBLE)
			activity.stateLayout.setVisibility(View.GONE);
		else
			activity.stateLayout.setVisibility(View.VISIBLE);
	}
}
