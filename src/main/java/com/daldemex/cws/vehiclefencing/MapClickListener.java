/*
 * Turns a map tap into a new fence center, and reports taps on points of interest as handled
 * without acting on them.
 */
package com.daldemex.cws.vehiclefencing;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapClickListener implements BaiduMap.OnMapClickListener {
	final VehicleFencingActivity activity;
	MapClickListener(VehicleFencingActivity activity) { this.activity = activity; }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        return true;
    }

    @Override
    public void onMapClick(LatLng position) {
        // Taps are ignored once a circle exists; radius is set first because showFencingCenter
        // sizes the new circle from it.
        if (activity.radiusCircle == null) {
            activity.radius = 500;
            activity.showFencingCenter(position);
            activity.settingLayout.setVisibility(View.VISIBLE);
        }
    }
}
