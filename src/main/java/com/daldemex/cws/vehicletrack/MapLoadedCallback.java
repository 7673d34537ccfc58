/*
 * Makes the zoom in and zoom out buttons visible once the map reports that it has finished
 * loading.
 */
package com.daldemex.cws.vehicletrack;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;

class MapLoadedCallback implements BaiduMap.OnMapLoadedCallback {
    final VehicleTrackDetailActivity activity;
    MapLoadedCallback(VehicleTrackDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onMapLoaded() {
        activity.zoomInButton.setVisibility(View.VISIBLE);
        activity.zoomOutButton.setVisibility(View.VISIBLE);
    }
}
