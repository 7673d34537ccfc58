/*
 * Closes the add-car screen by calling finish on the AddCarActivity it was built with, whenever
 * its view is tapped.
 */
package com.daldemex.cws.usersettings;

import android.view.View;

class AddCarCloseClickListener implements View.OnClickListener {
    final AddCarActivity addCarActivity;

    AddCarCloseClickListener(AddCarActivity addCarActivity) {
        this.addCarActivity = addCarActivity;
    }

    @Override
    public void onClick(View v) {
        this.addCarActivity.finish();
    }

}
