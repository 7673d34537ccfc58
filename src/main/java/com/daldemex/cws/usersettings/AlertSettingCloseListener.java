/*
 * Closes AlertSettingActivity when its view is tapped; the listener holds only that activity and
 * does nothing besides calling its finish method.
 */
package com.daldemex.cws.usersettings;

import android.view.View;

class AlertSettingCloseListener implements View.OnClickListener {

    final AlertSettingActivity alertSettingActivity;

    AlertSettingCloseListener(AlertSettingActivity alertSettingActivity) {
        this.alertSettingActivity = alertSettingActivity;
    }

    @Override
    public void onClick(View v) {
        // finish this activity
        alertSettingActivity.finish();
    }
}
