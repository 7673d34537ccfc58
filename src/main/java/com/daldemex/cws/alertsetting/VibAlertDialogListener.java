/*
 * Listener for the negative button of the mobile-notification dialog in VibAlertActivity. It keeps
 * that activity reference for dialog clicks.
 */
package com.daldemex.cws.alertsetting;

import android.content.DialogInterface;

class VibAlertDialogListener implements android.content.DialogInterface.OnClickListener {

    final VibAlertActivity activity;

    VibAlertDialogListener(VibAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
