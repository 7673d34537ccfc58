/*
 * Shows or hides the gap panel on each click, swaps the toggle button's icon and moves the button.
 * The button gets the activity's stored top margin while the panel is shown and zero while it is
 * hidden.
 */
package com.daldemex.cws.vehicletrack;

import android.view.View;
import android.widget.RelativeLayout;

import com.daldemex.cws.R;

class PanelMarginToggleListener implements View.OnClickListener {
    final VehicleTrackDetailActivity activity;
    PanelMarginToggleListener(VehicleTrackDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Stays 0 when the panel is being hidden.
        int topMargin = 0;
        RelativeLayout.LayoutParams params
                = (RelativeLayout.LayoutParams) activity.dateToggleButton.getLayoutParams();
        if (activity.gapLayout.getVisibility() != View.VISIBLE) {
            activity.gapLayout.setVisibility(View.VISIBLE);
            activity.dateToggleButton.setBackgroundResource(R.drawable.track_gap_hide);
            topMargin = activity.dateToggleMarginTop;
        } else {
            activity.gapLayout.setVisibility(View.GONE);
            activity.dateToggleButton.setBackgroundResource(R.drawable.track_gap_show);
        }
        params.topMargin = topMargin;
        activity.dateToggleButton.setLayoutParams(params);
    }
}
