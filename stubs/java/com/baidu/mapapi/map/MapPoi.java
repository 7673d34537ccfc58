// Stand-in for the Baidu Map SDK (not available here): a point of interest on the base map.
// The stand-in draws no base-map POIs, so OnMapClickListener.onMapPoiClick is never called.
package com.baidu.mapapi.map;

public final class MapPoi {

    private MapPoi() {
    }
}
