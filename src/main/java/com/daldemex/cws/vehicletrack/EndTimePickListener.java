/*
 * Opens a date-time picker seeded with the end date and time now shown, and has the picker write
 * its result back into those same two views.
 */
package com.daldemex.cws.vehicletrack;

import android.view.View;

class EndTimePickListener implements View.OnClickListener {
    final TrackGapTimeDefActivity activity;
    EndTimePickListener(TrackGapTimeDefActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        DateTimePickDialogUtil dialogUtil = new DateTimePickDialogUtil(activity,
                activity.endDateView.getText().toString(),
                activity.endTimeView.getText().toString());
        dialogUtil.showDialog(activity.endDateView, activity.endTimeView);
    }
}
