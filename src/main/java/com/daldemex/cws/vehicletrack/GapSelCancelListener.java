/*
 * Closes the gap selection screen with a canceled result, so the caller receives no start or end
 * time.
 */
package com.daldemex.cws.vehicletrack;

import android.app.Activity;
import android.view.View;

class GapSelCancelListener implements View.OnClickListener {
    final TrackGapTimeSelActivity activity;
    GapSelCancelListener(TrackGapTimeSelActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
