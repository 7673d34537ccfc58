// Stand-in for the Baidu Map SDK (not available here): an image shown above a map point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    final BitmapDescriptor bitmap;
    final LatLng position;
    /** Pixels from the point to the window's bottom edge; negative is upwards. */
    final int yOffset;
    final OnInfoWindowClickListener listener;

    public InfoWindow(BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.bitmap = bitmap;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }

    /** Read by tests. */
    public LatLng getPosition() {
        return position;
    }
}
