/*
 * Finishes the SetUnsetDefenceActivity stored at construction when the attached view is clicked.
 */
package com.daldemex.cws.alertsetting;

import android.view.View;

class SetUnsetDefenceCloseListener implements View.OnClickListener {
    final SetUnsetDefenceActivity activity;

    SetUnsetDefenceCloseListener(SetUnsetDefenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
