/*
 * Back button handler for the offline map screen: a tap finishes the activity.
 */
package com.daldemex.cws.offlinemap;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MapOfflineActivity activity;

    BackClickListener(MapOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
