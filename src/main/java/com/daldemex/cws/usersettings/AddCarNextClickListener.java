package com.daldemex.cws.usersettings;

import android.view.View;

class AddCarNextClickListener implements View.OnClickListener {

    final AddCarActivity addCarActivity;

    AddCarNextClickListener(AddCarActivity addCarActivity) {
        this.addCarActivity = addCarActivity;
    }

    @Override
    public void onClick(View v) {
        // This "next" button opens the city dialog rather than moving to a new step.
        addCarActivity.showCityDialog();
    }
}
