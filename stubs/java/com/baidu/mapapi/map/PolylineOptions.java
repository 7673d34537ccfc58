// Stand-in for the Baidu Map SDK (not available here): settings for a line through points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {

    List<LatLng> points = new ArrayList<LatLng>();
    int color = 0xFF000000;
    int width = 5;

    public PolylineOptions() {
    }

    /** The points are copied, so later changes to the caller's list do not move the line. */
    public PolylineOptions points(List<LatLng> points) {
        // Accepts fewer than two points; the SDK throws.
        this.points = new ArrayList<LatLng>(points);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Polyline(points, color, width);
    }
}
