/*
 * Clicking this option's view passes 4 to the selection screen's update method, which handles the
 * rest.
 */
package com.daldemex.cws.vehicletrack;

import android.view.View;

class SelectGapOption4Listener implements View.OnClickListener {
    final TrackGapTimeSelActivity activity;
    SelectGapOption4Listener(TrackGapTimeSelActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.updateSelection(4);
    }
}
