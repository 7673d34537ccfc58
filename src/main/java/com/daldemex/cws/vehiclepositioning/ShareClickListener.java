package com.daldemex.cws.vehiclepositioning;

import android.view.View;

/**
 * The share button: takes a map snapshot and passes it to MapSnapshotCallback, which saves and
 * shares it.
 */
class ShareClickListener implements View.OnClickListener {

	final VehiclePositioningActivity activity;

	ShareClickListener(VehiclePositioningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Each tap takes a new snapshot, so the shared image shows the map as it is at that
		// moment.
		activity.baiduMap.snapshot(new MapSnapshotCallback(this));
	}
}
