// Stand-in for the Baidu Map SDK (not available here): converts between map points and screen
// pixels with a Web-Mercator projection of the current map status, the centre at the view's middle.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private static final double TILE_SIZE = 256;
    private static final double EARTH_RADIUS = 6378137;
    private static final double MAX_LATITUDE = 85.05112878;

    /** Size of the whole world in pixels at the current zoom. */
    private final double worldSize;
    private final double centerX;
    private final double centerY;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.worldSize = TILE_SIZE * Math.pow(2, status.zoom);
        this.width = width;
        this.height = height;
        this.centerX = worldX(status.target);
        this.centerY = worldY(status.target);
    }

    public Point toScreenLocation(LatLng point) {
        PointF p = toScreenPointF(point);
        return new Point(Math.round(p.x), Math.round(p.y));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = centerX + point.x - width / 2.0;
        double y = centerY + point.y - height / 2.0;
        double longitude = x / worldSize * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        return new LatLng(latitude, longitude);
    }

    PointF toScreenPointF(LatLng point) {
        return new PointF((float) (worldX(point) - centerX + width / 2.0),
                (float) (worldY(point) - centerY + height / 2.0));
    }

    /** Screen length of a ground distance at the given latitude. */
    float metersToPixels(double meters, double latitude) {
        double metersPerPixel = Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * EARTH_RADIUS / worldSize;
        return (float) (meters / metersPerPixel);
    }

    private double worldX(LatLng point) {
        return (point.longitude + 180.0) / 360.0 * worldSize;
    }

    private double worldY(LatLng point) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, point.latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * worldSize;
    }
}
