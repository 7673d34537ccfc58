/*
 * Clicking this option's view passes 1 to the selection screen's update method, which handles the
 * rest.
 */
package com.daldemex.cws.vehicletrack;

import android.view.View;

class SelectGapOption1Listener implements View.OnClickListener {
    final TrackGapTimeSelActivity activity;
    SelectGapOption1Listener(TrackGapTimeSelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateSelection(1);
    }
}
