/*
 * Zooms the map out by one level through a map status update each time the button is clicked.
 */
package com.daldemex.cws.vehicletrack;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdateFactory;

class ZoomOutListener implements View.OnClickListener {
    final VehicleTrackDetailActivity activity;
    ZoomOutListener(VehicleTrackDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.baiduMap.getMapStatus();
        activity.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
    }
}
