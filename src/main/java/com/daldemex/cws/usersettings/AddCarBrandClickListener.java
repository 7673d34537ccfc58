package com.daldemex.cws.usersettings;

import android.view.View;

/**
 * The brand field of the add-car form opens the brand dialog.
 */
class AddCarBrandClickListener implements View.OnClickListener {
    final AddCarActivity addCarActivity;

    AddCarBrandClickListener(AddCarActivity addCarActivity) {
        this.addCarActivity = addCarActivity;
    }

    @Override
    public void onClick(View v) {
        // The argument -1 is passed to showBrandDialog when this view is tapped.
        addCarActivity.showBrandDialog(-1);
    }
}
