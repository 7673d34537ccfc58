/*
 * Funnels dialog clicks, dialog cancellation and plain Runnable execution into one run() that
 * finishes the activity passed in, and InactivityTimer schedules it directly as its delayed task.
 */
package com.daldemex.commoncomponent.qrscan.decoding;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the given activity when run, clicked or cancelled.
 */
public final class FinishListener implements DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener, Runnable {

    private final Activity activity;

    public FinishListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Cancelling a dialog ends the activity just as a button click does.
        run();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        run();
    }

    @Override
    public void run() {
        activity.finish();
    }

}
