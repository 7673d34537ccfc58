/*
 * Finishes the VibAlertActivity passed to its constructor when the back view in its title bar is
 * clicked.
 */
package com.daldemex.cws.alertsetting;

import android.view.View;

class VibAlertCloseListener implements View.OnClickListener {
    final VibAlertActivity activity;

    VibAlertCloseListener(VibAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
