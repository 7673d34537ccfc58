package com.daldemex.cws.usersettings;

import android.view.View;

class AddCarCancelClickListener implements View.OnClickListener {
    final AddCarActivity addCarActivity;

    AddCarCancelClickListener(AddCarActivity addCarActivity) {
        this.addCarActivity = addCarActivity;
    }

    @Override
    public void onClick(View v) {
        // Despite the class name, this listener submits the new car.
        this.addCarActivity.submitAddCar();
    }

}
