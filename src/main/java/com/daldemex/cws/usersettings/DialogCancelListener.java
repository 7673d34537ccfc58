/*
 * Cancels the dialog passed to onClick whatever the button index, so it can back any dialog button
 * that should simply close.
 */
package com.daldemex.cws.usersettings;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final GeneralSetting generalSetting;

    DialogCancelListener(GeneralSetting generalSetting) {
        this.generalSetting = generalSetting;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
