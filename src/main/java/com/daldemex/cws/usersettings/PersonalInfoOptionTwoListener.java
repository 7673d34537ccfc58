package com.daldemex.cws.usersettings;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup option two opens the gallery through IconFileHelper, then closes the popup.
 */
class PersonalInfoOptionTwoListener implements View.OnClickListener {
    final PopupWindow popupWindow;
    final PersonalInfoActivity personalInfoActivity;

    PersonalInfoOptionTwoListener(PersonalInfoActivity personalInfoActivity, PopupWindow popupWindow) {
        this.personalInfoActivity = personalInfoActivity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        IconFileHelper.openGallery(personalInfoActivity);
        popupWindow.dismiss();
    }

}
