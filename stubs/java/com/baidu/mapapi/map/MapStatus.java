// Stand-in for the Baidu Map SDK (not available here): the map's centre and zoom level.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    /**
     * The SDK's MapStatus also holds rotation and overlook; only zoom and centre exist here.
     */
    public final float zoom;
    public final LatLng target;

    MapStatus(float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }
}
