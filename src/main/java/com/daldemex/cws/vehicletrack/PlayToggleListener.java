/*
 * Play button handler: starts or resumes playback when the activity is not playing, and pauses it
 * otherwise.
 */
package com.daldemex.cws.vehicletrack;

import android.view.View;

/**
 * 轨迹播放控制的按钮
 */
class PlayToggleListener implements View.OnClickListener {
	final VehicleTrackDetailActivity activity;

	PlayToggleListener(VehicleTrackDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.playing) {
			activity.startPlay();
		} else {
			activity.pausePlay();
		}
	}
}
