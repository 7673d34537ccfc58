/*
 * Toggles the visibility of every warning marker on the map, keeping the current state as a
 * Boolean in the toggle button's tag and swapping the button's icon to match. Hiding also closes
 * an open warning-point info window.
 */
package com.daldemex.cws.vehicletrack;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.Marker;
import com.daldemex.cws.R;

import java.util.Set;

class WarningMarkerToggleListener implements View.OnClickListener {
    final VehicleTrackDetailActivity activity;
    WarningMarkerToggleListener(VehicleTrackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no warning markers it only shows a toast, and the tag and icon stay unchanged.
        if (activity.warningMarkers.isEmpty()) {
            Toast.makeText(activity, "无警告点数据!", Toast.LENGTH_SHORT).show();
            return;
        }
        Set<Marker> markers = activity.warningMarkers.keySet();
        // True means the markers are shown now; the tag must already hold a Boolean, because
        // unboxing a null tag throws.
        boolean flag = (Boolean)activity.warningToggleButton.getTag();
        if (flag) {
            activity.warningToggleButton.setBackgroundResource(R.drawable.track_warning_off);
            for (Marker marker : markers) {
                marker.setVisible(false);
                // 2: info window currently shows a warning point
                if (activity.currentIndex == 2) {
                    activity.baiduMap.hideInfoWindow();
                    activity.currentIndex = -1;
                }
            }
        } else {
            activity.warningToggleButton.setBackgroundResource(R.drawable.track_warning_on);
            for (Marker marker : markers) {
                marker.setVisible(true);
            }
        }
        // The flipped state is stored so the next click does the opposite.
        activity.warningToggleButton.setTag(!flag);
    }
}
