/*
 * Returns the chosen start and end times to the caller as the extras start and end with an OK
 * result, then closes the selection screen.
 */
package com.daldemex.cws.vehicletrack;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class GapSelConfirmListener implements View.OnClickListener {
    final TrackGapTimeSelActivity activity;
    GapSelConfirmListener(TrackGapTimeSelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The launching intent is reused to carry the result, so no new intent is built.
        Intent intent = activity.getIntent();
        intent.putExtra("start", activity.beginTime);
        intent.putExtra("end", activity.endTime);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
