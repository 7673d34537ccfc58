/*
 * Checks the begin and end times on the definition screen. Valid times are returned to the caller
 * in seconds and the screen closes; otherwise a toast explains the error and the screen stays
 * open.
 */
package com.daldemex.cws.vehicletrack;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

class TimeRangeConfirmListener implements View.OnClickListener {
    final TrackGapTimeDefActivity activity;
    TimeRangeConfirmListener(TrackGapTimeDefActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Calendar beginCalendar = DateTimePickDialogUtil.parseDateTime(activity.beginDateView.getText().toString(),
                activity.beginTimeView.getText().toString());
        Calendar endCalendar = DateTimePickDialogUtil.parseDateTime(activity.endDateView.getText().toString(),
                activity.endTimeView.getText().toString());

        // Milliseconds are divided by 1000, so 1,700,000,123,456 ms becomes 1,700,000,123 s.
        activity.beginTime = beginCalendar.getTimeInMillis() /1000;
        activity.endTime = endCalendar.getTimeInMillis() /1000;

        // Equal times are rejected as well as reversed ones.
        if (activity.beginTime >= activity.endTime) {
            Toast.makeText(activity, "设置错误，结束时间不能小于开始时间！", Toast.LENGTH_SHORT).show();
        } else if (activity.endTime - activity.beginTime > 172800) {
            Toast.makeText(activity, "设置错误，时间间隔不能超过48小时！", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, VehicleTrackDetailActivity.class);
            intent.putExtra("start", activity.beginTime);
            intent.putExtra("end", activity.endTime);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
