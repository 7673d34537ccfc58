/*
 * Flips the activity's menu panel on each click: VISIBLE becomes INVISIBLE, and any other state,
 * including GONE, becomes VISIBLE.
 */
package com.daldemex.cws.vehiclefencing;

import android.view.View;

class MenuToggleClickListener implements View.OnClickListener {
	final VehicleFencingActivity activity;
	MenuToggleClickListener(VehicleFencingActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
        boolean visible = activity.menusLayout.getVisibility() == View.VISIBLE;
        if (visible)
            activity.menusLayout.setVisibility(View.INVISIBLE);
        else
            activity.menusLayout.setVisibility(View.VISIBLE);
    }
}
