// Stand-in for the Baidu Location SDK (not available here): settings for a LocationClient.
package com.baidu.location;

public class LocationClientOption {

    /** Whether the GPS provider may be used; the network provider is used either way. */
    boolean openGps;
    /** "bd09ll" gives map (BD-09) coordinates; any other value gives the raw WGS-84 fix. */
    String coorType = "gcj02";
    /** Milliseconds between fixes; below 1000 means a single fix per start(). */
    int scanSpan;

    public LocationClientOption() {
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
