// Stand-in for the Baidu Location SDK (not available here): receives location fixes.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    /** Points of interest near a fix; the stand-in has no POI search and never calls it. */
    void onReceivePoi(BDLocation location);
}
