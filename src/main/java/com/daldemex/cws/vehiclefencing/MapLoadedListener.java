/*
 * Reveals the activity's zoom buttons once the map has finished loading; initViews starts both of
 * them invisible.
 */
package com.daldemex.cws.vehiclefencing;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;

class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {
	final VehicleFencingActivity activity;
	MapLoadedListener(VehicleFencingActivity activity) { this.activity = activity; }

	@Override
	public void onMapLoaded() {
		activity.zoomInButton.setVisibility(View.VISIBLE);
		activity.zoomOutButton.setVisibility(View.VISIBLE);
	}
}
