/*
 * Handles the camera choice in a PersonalInfoActivity popup: it asks IconFileHelper to open the
 * camera for that activity, then dismisses the popup once that call returns.
 */
package com.daldemex.cws.usersettings;

import android.view.View;
import android.widget.PopupWindow;

class PersonalInfoCameraListener implements View.OnClickListener {
    final PopupWindow popupWindow;
    final PersonalInfoActivity personalInfoActivity;

    PersonalInfoCameraListener(PersonalInfoActivity personalInfoActivity,
                                  PopupWindow popupWindow) {
        this.personalInfoActivity = personalInfoActivity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        IconFileHelper.openCamera(personalInfoActivity);
        popupWindow.dismiss();
    }

}
