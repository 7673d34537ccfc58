/*
 * Finishes the fencing activity passed to its constructor whenever the attached view is clicked.
 */
package com.daldemex.cws.vehiclefencing;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final VehicleFencingActivity activity;
	BackClickListener(VehicleFencingActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
        activity.finish();
    }
}
