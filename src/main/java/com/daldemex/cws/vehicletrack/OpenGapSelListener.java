/*
 * Launches the gap selection screen, expecting a result tagged with the gap request code, and
 * hides the menu panel as it opens.
 */
package com.daldemex.cws.vehicletrack;

import android.content.Intent;
import android.view.View;

class OpenGapSelListener implements View.OnClickListener {
    final VehicleTrackDetailActivity activity;
    OpenGapSelListener(VehicleTrackDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, TrackGapTimeSelActivity.class);
        activity.startActivityForResult(intent, VehicleTrackDetailActivity.GAP_SEL_REQUEST_CODE);
        // INVISIBLE keeps the panel's layout space, unlike GONE.
        activity.menuLayout.setVisibility(View.INVISIBLE);
    }
}
