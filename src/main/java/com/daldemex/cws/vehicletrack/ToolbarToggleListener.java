/*
 * Flips the menu panel between shown and gone. Any state other than visible, including the
 * invisible state set by the screen-opening listeners, counts as hidden and becomes visible.
 */
package com.daldemex.cws.vehicletrack;

import android.view.View;

class ToolbarToggleListener implements View.OnClickListener {
    final VehicleTrackDetailActivity activity;
    ToolbarToggleListener(VehicleTrackDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (activity.menuLayout.getVisibility() == View.VISIBLE) {
            activity.menuLayout.setVisibility(View.GONE);
        } else {
            activity.menuLayout.setVisibility(View.VISIBLE);
        }
    }
}
