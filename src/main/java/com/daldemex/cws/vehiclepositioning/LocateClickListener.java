/*
 * Click handler that turns on the map's own-location layer, starts the location client and then
 * hides the menu layout.
 */
package com.daldemex.cws.vehiclepositioning;

import android.view.View;

class LocateClickListener implements View.OnClickListener{

	final VehiclePositioningActivity activity;
	
	LocateClickListener(VehiclePositioningActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.baiduMap.setMyLocationEnabled(true);
		activity.locationClient.start();
		activity.menuLayout.setVisibility(View.GONE);
	}

}
