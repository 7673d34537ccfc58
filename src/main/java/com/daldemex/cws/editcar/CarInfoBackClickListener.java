/*
 * Click handler for CarBaseInfoActivity that does nothing but finish the activity it was given at
 * construction.
 */
package com.daldemex.cws.editcar;

import android.view.View;

class CarInfoBackClickListener implements View.OnClickListener
{

    final CarBaseInfoActivity activity;

    CarInfoBackClickListener(CarBaseInfoActivity carBaseInfoActivity)
    {
        activity = carBaseInfoActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
