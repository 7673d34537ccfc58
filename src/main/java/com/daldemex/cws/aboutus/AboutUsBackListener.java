/*
 * Closes the about-us screen when its title-bar back button is tapped, by finishing the activity
 * it was built with.
 */
package com.daldemex.cws.aboutus;

import android.view.View;

class AboutUsBackListener implements View.OnClickListener {

    final About_Us_Activity activity;

    AboutUsBackListener(About_Us_Activity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
