/*
 * Opens InsuranceCardActivity for one row of MyCarInfoItemAdapter: on a tap it reads the bike_id
 * of the car at its fixed position in the adapter's carList, passes it as the "bike_id" extra, and
 * starts the activity from the adapter's context.
 */
package com.daldemex.cws.usersettings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.daldemex.cws.insurancecard.InsuranceCardActivity;

class CarInsuranceClickListener implements View.OnClickListener {

    final MyCarInfoItemAdapter adapter;
    final int position;

    CarInsuranceClickListener(MyCarInfoItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putInt("bike_id", adapter.carList.get(position).bike_id);
        intent.putExtras(bundle);

        intent.setClass(adapter.context, InsuranceCardActivity.class);
        adapter.context.startActivity(intent);
    }

}
