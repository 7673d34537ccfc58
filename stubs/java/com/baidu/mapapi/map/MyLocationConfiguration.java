// Stand-in for the Baidu Map SDK (not available here): how the my-location layer is shown.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    /**
     * Ignored here; the SDK also has FOLLOWING and COMPASS modes.
     */
    final LocationMode locationMode;
    final boolean enableDirection;
    /** Icon for the user's position, or null for the default blue dot. */
    final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = locationMode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
