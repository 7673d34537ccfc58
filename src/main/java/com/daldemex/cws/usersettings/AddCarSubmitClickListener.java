/*
 * Routes a tap on its view to AddCarActivity.submitAddCar, so the submit logic itself stays in the
 * activity this listener holds.
 */
package com.daldemex.cws.usersettings;

import android.view.View;

class AddCarSubmitClickListener implements View.OnClickListener {
    final AddCarActivity addCarActivity;

    AddCarSubmitClickListener(AddCarActivity addCarActivity) {
        this.addCarActivity = addCarActivity;
    }

    @Override
    public void onClick(View v) {
        this.addCarActivity.submitAddCar();
    }

}
