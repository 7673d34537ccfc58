// Stand-in for the Baidu Map SDK (not available here): settings for a dot.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class DotOptions extends OverlayOptions {

    LatLng center;
    int color = 0xFF000000;

    public DotOptions() {
    }

    public DotOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public DotOptions color(int color) {
        this.color = color;
        return this;
    }

    public DotOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Dot(center, color);
    }
}
