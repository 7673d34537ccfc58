/*
 * Passes seek bar events into MovingAlertActivity state: the first touch makes its push button
 * usable, and each progress change updates the radius.
 */
package com.daldemex.cws.alertsetting;

import android.widget.SeekBar;

import com.daldemex.cws.R;

class MovingAlertSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final MovingAlertActivity activity;

	MovingAlertSeekBarListener(MovingAlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// pushEnabled guards this branch, so clickability and background change only on the first
		// touch after the flag is cleared.
		if (!activity.pushEnabled) {
			activity.pushEnabled = true;
			activity.pushButton.setClickable(true);
			activity.pushButton.setBackgroundResource(R.drawable.seekbar_push_button_on);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress is offset by 300, so progress 0 gives a radius of 300 and progress 200 gives
		// 500.
		activity.radiusValue = 300 + progress;
	}
}
