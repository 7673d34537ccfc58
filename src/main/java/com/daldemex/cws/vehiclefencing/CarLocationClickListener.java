package com.daldemex.cws.vehiclefencing;

import android.view.View;

/**
 * The car location button: asks the server where the bike is and marks it on the map.
 */
class CarLocationClickListener implements View.OnClickListener {
	final VehicleFencingActivity activity;
	CarLocationClickListener(VehicleFencingActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		activity.requestVehiclePosition();
		// The menu is hidden at once; the marker appears only when the server replies.
		activity.menusLayout.setVisibility(View.INVISIBLE);
	}
}
