/*
 * Click handler that redraws the vehicle only when the activity already holds a position result,
 * then hides the menu layout in every case.
 */
package com.daldemex.cws.vehiclepositioning;

import android.view.View;

class CarLocationClickListener implements View.OnClickListener{

	final VehiclePositioningActivity activity;
	CarLocationClickListener(VehiclePositioningActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		if(activity.positionResult!=null){
			activity.drawVehicle();
		}
		activity.menuLayout.setVisibility(View.GONE);
	}

}
