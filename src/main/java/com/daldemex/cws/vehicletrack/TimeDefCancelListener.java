/*
 * Closes the time definition screen with a canceled result and no intent data, discarding any
 * times picked.
 */
package com.daldemex.cws.vehicletrack;

import android.app.Activity;
import android.view.View;

class TimeDefCancelListener implements View.OnClickListener {
    final TrackGapTimeDefActivity activity;
    TimeDefCancelListener(TrackGapTimeDefActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
