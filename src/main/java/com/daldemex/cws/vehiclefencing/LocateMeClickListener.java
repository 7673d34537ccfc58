package com.daldemex.cws.vehiclefencing;

import android.view.View;

/**
 * Shows the user's own position: turns the location layer on and lets the next fix recentre the
 * map.
 */
class LocateMeClickListener implements View.OnClickListener {
	final VehicleFencingActivity activity;
	LocateMeClickListener(VehicleFencingActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		// The location listener pans to a fix only while firstLocate is set.
		activity.firstLocate = true;
		// The layer is switched on before the client starts, so the first fix has somewhere to
		// show.
		activity.baiduMap.setMyLocationEnabled(true);
		activity.locationClient.start();
		activity.menusLayout.setVisibility(View.INVISIBLE);
	}
}
