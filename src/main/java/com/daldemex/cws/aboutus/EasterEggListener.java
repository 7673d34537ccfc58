package com.daldemex.cws.aboutus;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class EasterEggListener implements View.OnClickListener {
    final About_Us_Activity activity;

    EasterEggListener(About_Us_Activity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        if ("13800000001".equals(activity.loginUser) || "13800000002".equals(activity.loginUser)) {
            activity.tapCount++;
            Log.d("AboutUs", "super user: " + activity.loginUser + " clicked");
        }
        if (activity.tapCount >= 5) {
            activity.tapCount = 0;
            Intent i = new Intent(activity, AboutSecretActivity.class);
            activity.startActivity(i);
        }
    }
}
