/*
 * Copies the typed radius into the activity and sends the fence via requestSetFencing once a
 * center has been placed.
 */
package com.daldemex.cws.vehiclefencing;

import android.view.View;
import android.widget.Toast;

class SetRadiusClickListener implements View.OnClickListener {
	final VehicleFencingActivity activity;
	SetRadiusClickListener(VehicleFencingActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
        try {
            activity.radius = Integer.parseInt(activity.radiusEdit.getEditableText().toString());
        } catch(NumberFormatException e) {
            return; // 输入不是有效数字
        }
        // requestSetFencing reads the center from radiusCircle, so without a circle a toast asks
        // the user to tap the map first.
        if(activity.radiusCircle != null)
            activity.requestSetFencing();
        else
            Toast.makeText(activity.getApplicationContext(), "请点击地图，设置围栏中心点先", Toast.LENGTH_SHORT).show();
    }
}
