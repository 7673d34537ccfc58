/*
 * Copies each progress value into VibAlertActivity.vibLevel. On the first touch after put_data
 * clears seekBarTouched, it sets the flag and turns the push button on.
 */
package com.daldemex.cws.alertsetting;

import android.widget.SeekBar;

import com.daldemex.cws.R;

class VibAlertSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VibAlertActivity activity;

    VibAlertSeekBarListener(VibAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Guarded by seekBarTouched, so repeated touches before a send leave the button as it is.
        if (!activity.seekBarTouched) {
            activity.seekBarTouched=true;
            activity.pushButton.setClickable(activity.seekBarTouched);
            activity.pushButton.setBackgroundResource(R.drawable.seekbar_push_button_on);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is stored as it is, with no offset, so a bar position of 12 sends level "12".
        activity.vibLevel = progress;
    }
}
