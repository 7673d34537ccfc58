/*
 * Only dismisses its PopupWindow on a tap, unlike the camera and gallery listeners, which first
 * launch a picker before dismissing.
 */
package com.daldemex.cws.usersettings;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
    final PopupWindow popupWindow;
    final PersonalInfoActivity personalInfoActivity;

    PopupDismissListener(PersonalInfoActivity personalInfoActivity, PopupWindow popupWindow) {
        this.personalInfoActivity = personalInfoActivity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }

}
