/*
 * Copies the date and time chosen in a picker dialog into two text views when the dialog's confirm
 * button is clicked, splitting the combined string the dialog utility holds.
 */
package com.daldemex.cws.vehicletrack;

import android.content.DialogInterface;
import android.widget.TextView;

class DateTimeConfirmListener implements DialogInterface.OnClickListener {
    final DateTimePickDialogUtil dialogUtil;
    final TextView dateView;
    final TextView timeView;
    DateTimeConfirmListener(DateTimePickDialogUtil dialogUtil, TextView dateView, TextView timeView) {
        this.dialogUtil = dialogUtil;
        this.dateView = dateView;
        this.timeView = timeView;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Part 0 becomes the date and part 1 the time, so the string must contain the separator or
        // index 1 is out of range.
        String[] newDateTime = dialogUtil.dateTime.split(DateTimePickDialogUtil.SEPARATOR);
        dateView.setText(newDateTime[0]);
        timeView.setText(newDateTime[1]);
    }
}
