/*
 * Forwards taps on the view it is attached to into AddCarActivity.showCityDialog, holding that
 * activity as its only state.
 */
package com.daldemex.cws.usersettings;

import android.view.View;

class AddCarCityClickListener implements View.OnClickListener {

    final AddCarActivity addCarActivity;

    AddCarCityClickListener(AddCarActivity addCarActivity) {
        this.addCarActivity = addCarActivity;
    }

    @Override
    public void onClick(View v) {
        addCarActivity.showCityDialog();
    }
}
