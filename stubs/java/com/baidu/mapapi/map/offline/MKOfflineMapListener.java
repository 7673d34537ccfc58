// Stand-in for the Baidu Map SDK (not available here): receives offline-map download events.
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {
    /** For MKOfflineMap.TYPE_DOWNLOAD_UPDATE the state is the city id whose download changed. */
    void onGetOfflineMapState(int type, int state);
}
