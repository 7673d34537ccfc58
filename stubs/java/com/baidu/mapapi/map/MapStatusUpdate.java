// Stand-in for the Baidu Map SDK (not available here): a change to apply to the map status.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    /** New centre, or null to keep the current one. */
    private final LatLng target;
    /** New zoom when zoomStep is 0 and it is not NaN. */
    private final float zoom;
    /** Relative zoom change, e.g. +1 for zoomIn. */
    private final float zoomStep;

    MapStatusUpdate(LatLng target, float zoom, float zoomStep) {
        this.target = target;
        this.zoom = zoom;
        this.zoomStep = zoomStep;
    }

    /** The status after this update, with the zoom clamped to [minZoom, maxZoom]. */
    MapStatus applyTo(MapStatus current, float minZoom, float maxZoom) {
        float newZoom = current.zoom;
        if (zoomStep != 0) {
            newZoom = current.zoom + zoomStep;
        } else if (!Float.isNaN(zoom)) {
            newZoom = zoom;
        }
        newZoom = Math.max(minZoom, Math.min(maxZoom, newZoom));
        return new MapStatus(newZoom, target != null ? target : current.target);
    }
}
