/*
 * Closes the GeneralSetting screen by calling its finish method when the view this listener is
 * attached to is tapped.
 */
package com.daldemex.cws.usersettings;

import android.view.View;

class GeneralSettingCloseListener implements View.OnClickListener {
    final GeneralSetting generalSetting;

    GeneralSettingCloseListener(GeneralSetting generalSetting) {
        this.generalSetting = generalSetting;
    }

    @Override
    public void onClick(View v) {

        generalSetting.finish();
    }
}
