/*
 * Timer task that, when it fires, calls requestSetResult on the stored SetUnsetDefenceActivity
 * with the operation id it was given.
 */
package com.daldemex.cws.alertsetting;

import java.util.TimerTask;

class SetUnsetDefenceDelayTask extends TimerTask {

    final SetUnsetDefenceActivity activity;
    final int operationId;

    SetUnsetDefenceDelayTask(SetUnsetDefenceActivity activity, int operationId) {
        this.activity = activity;
        this.operationId = operationId;
    }

    @Override
    public void run() {
        activity.requestSetResult(operationId);
    }
}
