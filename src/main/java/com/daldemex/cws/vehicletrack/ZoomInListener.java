/*
 * Zooms the map in by one level through a map status update each time the button is clicked.
 */
package com.daldemex.cws.vehicletrack;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdateFactory;

class ZoomInListener implements View.OnClickListener {
    final VehicleTrackDetailActivity activity;
    ZoomInListener(VehicleTrackDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.baiduMap.getMapStatus();
        activity.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
    }
}
