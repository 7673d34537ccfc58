/*
 * Asks the map for a screenshot and hands the result to a snapshot saver callback built around
 * this listener.
 */
package com.daldemex.cws.vehicletrack;

import android.view.View;

class SnapshotClickListener implements View.OnClickListener {
    final VehicleTrackDetailActivity activity;
    SnapshotClickListener(VehicleTrackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.baiduMap.snapshot(new SnapshotSaver(this));
    }
}
