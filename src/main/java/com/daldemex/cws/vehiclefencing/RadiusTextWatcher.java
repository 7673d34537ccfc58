/*
 * Keeps the set-radius button in step with the radius field, enabling it with the enabled
 * background for whole numbers up to 60000 and disabling it above that.
 */
package com.daldemex.cws.vehiclefencing;

import android.text.Editable;
import android.text.TextWatcher;

import com.daldemex.cws.R;

class RadiusTextWatcher implements TextWatcher {
	final VehicleFencingActivity activity;
	RadiusTextWatcher(VehicleFencingActivity activity) { this.activity = activity; }

	@Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, 60000 enables and 60001 disables; text that fails to parse, such as an
        // empty field, throws and is swallowed, so the button keeps its previous state.
        try {
            if(Integer.parseInt(s.toString()) <= 60000) {
                activity.setRadiusButton.setEnabled(true);
                activity.setRadiusButton
                        .setBackgroundResource(R.drawable.fencing_btn_enable);
            } else {
                activity.setRadiusButton.setEnabled(false);
                activity.setRadiusButton
                        .setBackgroundResource(R.drawable.fencing_btn_disable);
            }
        } catch(Exception e) {}
    }
}
