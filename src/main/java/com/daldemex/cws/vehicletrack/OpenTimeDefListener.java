/*
 * Launches the time definition screen, expecting a result tagged with the time definition request
 * code, and hides the menu panel as it opens.
 */
package com.daldemex.cws.vehicletrack;

import android.content.Intent;
import android.view.View;

class OpenTimeDefListener implements View.OnClickListener {
    final VehicleTrackDetailActivity activity;
    OpenTimeDefListener(VehicleTrackDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, TrackGapTimeDefActivity.class);
        activity.startActivityForResult(intent, VehicleTrackDetailActivity.TIME_DEF_REQUEST_CODE);
        // INVISIBLE keeps the panel's layout space, unlike GONE.
        activity.menuLayout.setVisibility(View.INVISIBLE);
    }
}
