/*
 * Clicking an open info window closes it and resets the shared index to -1, meaning no marker's
 * window is shown.
 */
package com.daldemex.cws.vehicletrack;

import com.baidu.mapapi.map.InfoWindow;

class InfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
    final MarkerClickListener owner;
    InfoWindowClickListener(MarkerClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onInfoWindowClick() {
        owner.activity.baiduMap.hideInfoWindow();
        owner.activity.currentIndex = -1;
    }
}
