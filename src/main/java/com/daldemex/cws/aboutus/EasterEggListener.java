/*
 * Opens the server-switch screen after five taps on the app icon by a user logged in under one of
 * two fixed login names.
 */
package com.daldemex.cws.aboutus;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class EasterEggListener implements View.OnClickListener {
    final About_Us_Activity activity;

    EasterEggListener(About_Us_Activity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // Only those users raise the count, so for anyone else tapCount stays below five and the
        // screen never opens. For a matching user, the fifth tap reaches 5, resets the count to 0
        // and starts AboutSecretActivity.
        if (About_Us_Activity.SUPER_USER_PHONE_A.equals(activity.loginUser) || About_Us_Activity.SUPER_USER_PHONE_B.equals(activity.loginUser)) {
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
