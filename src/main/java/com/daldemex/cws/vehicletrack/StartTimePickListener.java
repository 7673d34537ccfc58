/*
 * Opens a date-time picker seeded with the begin date and time now shown, and has the picker write
 * its result back into those same two views.
 */
package com.daldemex.cws.vehicletrack;

import android.view.View;

class StartTimePickListener implements View.OnClickListener {
    final TrackGapTimeDefActivity activity;
    StartTimePickListener(TrackGapTimeDefActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        DateTimePickDialogUtil dialogUtil = new DateTimePickDialogUtil(activity,
                activity.beginDateView.getText().toString(),
                activity.beginTimeView.getText().toString());
        dialogUtil.showDialog(activity.beginDateView, activity.beginTimeView);
    }
}
