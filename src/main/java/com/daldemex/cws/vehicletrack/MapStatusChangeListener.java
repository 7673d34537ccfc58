package com.daldemex.cws.vehicletrack;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

/**
 * Only listens to the track map's status changes; it does nothing with them.
 */
class MapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {
    MapStatusChangeListener(VehicleTrackDetailActivity activity) {
    }

    /**
     * The interface requires all three callbacks, so each is kept, even though none does anything.
     */
    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
    }
}
