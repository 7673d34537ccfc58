/*
 * Menu button handler that opens the offline map screen with an explicit intent, then hides the
 * track page's menu panel.
 */
package com.daldemex.cws.vehicletrack;

import android.content.Intent;
import android.view.View;

import com.daldemex.cws.offlinemap.MapOfflineActivity;

/**
 * 离线地图按钮
 */
class OfflineMapClickListener implements View.OnClickListener {
	final VehicleTrackDetailActivity activity;

	OfflineMapClickListener(VehicleTrackDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, MapOfflineActivity.class);
		activity.startActivity(intent);
		activity.menuLayout.setVisibility(View.INVISIBLE);
	}
}
