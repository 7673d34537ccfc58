package com.daldemex.cws.alertsetting;

import java.util.TimerTask;

/**
 * A timer task that calls requestSetResult with the stored code on the Timer thread.
 */
class SetUnsetDefenceDelayTask extends TimerTask {

    final SetUnsetDefenceActivity activity;
    final int requestCode;

    SetUnsetDefenceDelayTask(SetUnsetDefenceActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        activity.requestSetResult(requestCode);
    }
}
