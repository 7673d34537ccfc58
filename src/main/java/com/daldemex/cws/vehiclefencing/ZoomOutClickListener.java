/*
 * Zooms the activity's map out one step per click; the button stays hidden until MapLoadedListener
 * shows it.
 */
package com.daldemex.cws.vehiclefencing;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdateFactory;

class ZoomOutClickListener implements View.OnClickListener {
	final VehicleFencingActivity activity;
	ZoomOutClickListener(VehicleFencingActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
        activity.baiduMap.getMapStatus();
        activity.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
    }
}
