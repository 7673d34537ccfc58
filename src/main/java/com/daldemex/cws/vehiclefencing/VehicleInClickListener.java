/*
 * Selects vehicle-in mode: highlights the in button, dims the out button and sets rangeType to 0,
 * which the next fence set sends.
 */
package com.daldemex.cws.vehiclefencing;

import android.view.View;

import com.daldemex.cws.R;

class VehicleInClickListener implements View.OnClickListener {
	final VehicleFencingActivity activity;
	VehicleInClickListener(VehicleFencingActivity activity) {	this.activity = activity; }

	@Override
	public void onClick(View v) {
        activity.vehicleInButton.setImageResource(R.drawable.fencing_enabled);
        activity.vehicleOutButton.setImageResource(R.drawable.fencing_disabled);
        activity.rangeType = 0;
    }
}
