// Stand-in for the Baidu Map SDK (not available here): common base of the overlay options.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    /** Drawing order; higher values are drawn above lower ones. */
    int zIndex;

    abstract Overlay createOverlay();
}
