/*
 * Handles the gallery choice in a PersonalInfoActivity popup: IconFileHelper opens the gallery for
 * that activity first, and only then is the popup dismissed.
 */
package com.daldemex.cws.usersettings;

import android.view.View;
import android.widget.PopupWindow;

class PersonalInfoGalleryListener implements View.OnClickListener {
    final PopupWindow popupWindow;
    final PersonalInfoActivity personalInfoActivity;

    PersonalInfoGalleryListener(PersonalInfoActivity personalInfoActivity, PopupWindow popupWindow) {
        this.personalInfoActivity = personalInfoActivity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        IconFileHelper.openGallery(personalInfoActivity);
        popupWindow.dismiss();
    }

}
