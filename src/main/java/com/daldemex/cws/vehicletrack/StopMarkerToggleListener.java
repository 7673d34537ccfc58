/*
 * Toggles the visibility of every stop marker on the map, keeping the current state as a Boolean
 * in the toggle button's tag and swapping the button's icon to match. Hiding also closes an open
 * stop-point info window.
 */
package com.daldemex.cws.vehicletrack;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.Marker;
import com.daldemex.cws.R;

import java.util.Set;

class StopMarkerToggleListener implements View.OnClickListener {
    final VehicleTrackDetailActivity activity;
    StopMarkerToggleListener(VehicleTrackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no stop markers it only shows a toast, and the tag and icon stay unchanged.
        if (activity.stopMarkers.isEmpty()) {
            Toast.makeText(activity, "无停留点数据!", Toast.LENGTH_SHORT).show();
            return;
        }

        Set<Marker> markers = activity.stopMarkers.keySet();
        // True means the markers are shown now; the tag must already hold a Boolean, because
        // unboxing a null tag throws.
        boolean flag = (Boolean)activity.stopToggleButton.getTag();
        if (flag) {
            activity.stopToggleButton.setBackgroundResource(R.drawable.track_stop_off);
            for (Marker marker : markers) {
                marker.setVisible(false);
                // 3: info window currently shows a stop point
                if (activity.currentIndex == 3) {
                    activity.baiduMap.hideInfoWindow();
                    activity.currentIndex = -1;
                }
            }
        } else {
            activity.stopToggleButton.setBackgroundResource(R.drawable.track_stop_on);
            for (Marker marker : markers) {
                marker.setVisible(true);
            }
        }
        // The flipped state is stored so the next click does the opposite.
        activity.stopToggleButton.setTag(!flag);
    }
}
