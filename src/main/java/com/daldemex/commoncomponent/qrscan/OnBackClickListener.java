/*
 * Back-button listener that finishes the capture activity without setting a result for the caller.
 */
package com.daldemex.commoncomponent.qrscan;

import android.view.View;

class OnBackClickListener implements View.OnClickListener{
    
    final QrCaptureActivity activity;
    
    OnBackClickListener(QrCaptureActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
