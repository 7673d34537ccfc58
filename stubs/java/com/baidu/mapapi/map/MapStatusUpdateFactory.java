// Stand-in for the Baidu Map SDK (not available here): builds MapStatusUpdate values.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(target, Float.NaN, 0);
    }

    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return new MapStatusUpdate(target, zoom, 0);
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(null, zoom, 0);
    }

    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate(null, Float.NaN, 1);
    }

    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate(null, Float.NaN, -1);
    }
}
