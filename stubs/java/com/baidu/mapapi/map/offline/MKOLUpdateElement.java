// Stand-in for the Baidu Map SDK (not available here): the state of one offline-map download.
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {

    public int cityID;
    public String cityName;
    /** Package size in bytes. */
    public int size;
    /** Percent downloaded, 0 to 100. */
    public int ratio;
    /** 1 downloading, 2 waiting, 3 paused, 4 finished. */
    public int status;
    /** True when a newer package is available for a finished download. */
    public boolean update;

    public MKOLUpdateElement() {
    }

    MKOLUpdateElement copy() {
        MKOLUpdateElement e = new MKOLUpdateElement();
        e.cityID = cityID;
        e.cityName = cityName;
        e.size = size;
        e.ratio = ratio;
        e.status = status;
        e.update = update;
        return e;
    }
}
