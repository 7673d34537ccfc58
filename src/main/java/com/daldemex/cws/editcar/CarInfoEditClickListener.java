/*
 * Opens EditCarBaseInfoActivity from CarBaseInfoActivity. It passes the current bikeInfo
 * parcelable under "bikeinfo" and bikeId under "bike_id"; renaming a key here breaks any reader
 * that uses the old name.
 */
package com.daldemex.cws.editcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class CarInfoEditClickListener implements View.OnClickListener
{
    final CarBaseInfoActivity activity;

    CarInfoEditClickListener(CarBaseInfoActivity carBaseInfoActivity)
    {
        activity = carBaseInfoActivity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bikeinfo", activity.bikeInfo);
        bundle.putInt("bike_id", activity.bikeId);
        intent.putExtras(bundle);
        intent.setClass(activity, EditCarBaseInfoActivity.class);
        activity.startActivity(intent);
    }

}
