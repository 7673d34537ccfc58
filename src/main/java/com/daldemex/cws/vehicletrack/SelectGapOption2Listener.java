/*
 * Clicking this option's view passes 2 to the selection screen's update method, which handles the
 * rest.
 */
package com.daldemex.cws.vehicletrack;

import android.view.View;

class SelectGapOption2Listener implements View.OnClickListener {
    final TrackGapTimeSelActivity activity;
    SelectGapOption2Listener(TrackGapTimeSelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateSelection(2);
    }
}
