/*
 * Selects vehicle-out mode: highlights the out button, dims the in button and sets rangeType to 1,
 * which the next fence set sends.
 */
package com.daldemex.cws.vehiclefencing;

import android.view.View;

import com.daldemex.cws.R;

class VehicleOutClickListener implements View.OnClickListener {
	final VehicleFencingActivity activity;
	VehicleOutClickListener(VehicleFencingActivity activity) {	this.activity = activity; }

	@Override
	public void onClick(View v) {
        activity.vehicleOutButton.setImageResource(R.drawable.fencing_enabled);
        activity.vehicleInButton.setImageResource(R.drawable.fencing_disabled);
        activity.rangeType = 1;
    }
}
