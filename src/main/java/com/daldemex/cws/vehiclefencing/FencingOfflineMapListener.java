package com.daldemex.cws.vehiclefencing;

import android.content.Intent;
import android.view.View;

import com.daldemex.cws.offlinemap.MapOfflineActivity;

/**
 * Opens the offline map manager; the menu is closed when the user comes back.
 */
class FencingOfflineMapListener implements View.OnClickListener {
	final VehicleFencingActivity activity;
	FencingOfflineMapListener(VehicleFencingActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, MapOfflineActivity.class);
		activity.startActivity(intent);
		// startActivity returns at once, so the menu is already hidden by the time the user comes
		// back.
		activity.menusLayout.setVisibility(View.INVISIBLE);
	}
}
