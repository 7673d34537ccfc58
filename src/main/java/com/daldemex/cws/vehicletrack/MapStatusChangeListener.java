package com.daldemex.cws.vehicletrack;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

/**
 * Keeps the zoom-in button in step with the map: it is disabled once the map sits at its
 * maximum zoom level, and enabled again after zooming out.
 */
class MapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {
    final VehicleTrackDetailActivity activity;
    MapStatusChangeListener(VehicleTrackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // Only the settled status counts; gestures and zoom animations end here.
        activity.zoomInButton.setEnabled(status.zoom < activity.baiduMap.getMaxZoomLevel());
    }
}
