/*
 * Finishes the app-function screen when its title-bar back button is tapped, returning to whatever
 * screen opened it.
 */
package com.daldemex.cws.aboutus;

import android.view.View;

class FunctionBackListener implements View.OnClickListener {

    final About_US_Function activity;

    FunctionBackListener(About_US_Function act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
