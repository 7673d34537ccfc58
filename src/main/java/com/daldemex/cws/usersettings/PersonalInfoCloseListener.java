/*
 * Finishes the PersonalInfoActivity it was given when its view is tapped, leaving that screen; it
 * keeps no other state.
 */
package com.daldemex.cws.usersettings;

import android.view.View;

class PersonalInfoCloseListener implements View.OnClickListener {

    final PersonalInfoActivity personalInfoActivity;

    PersonalInfoCloseListener(PersonalInfoActivity personalInfoActivity) {
        this.personalInfoActivity = personalInfoActivity;
    }

    @Override
    public void onClick(View v) {
        personalInfoActivity.finish();
    }

}
