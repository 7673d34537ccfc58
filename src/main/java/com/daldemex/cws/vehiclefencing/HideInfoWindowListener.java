/*
 * Hides the map's shown info window when that window is tapped; the activity attaches this to the
 * fence-center window.
 */
package com.daldemex.cws.vehiclefencing;

import com.baidu.mapapi.map.InfoWindow;

class HideInfoWindowListener implements InfoWindow.OnInfoWindowClickListener {
	final VehicleFencingActivity activity;
	HideInfoWindowListener(VehicleFencingActivity activity) { this.activity = activity; }

	@Override
    public void onInfoWindowClick() {
        activity.baiduMap.hideInfoWindow();
    }
}
