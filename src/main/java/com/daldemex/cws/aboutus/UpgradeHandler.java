/*
 * Handles messages for the upgrade flow: what == 1 shows the upgrade dialog again for
 * pendingUpgrade, and other values are only logged.
 */
package com.daldemex.cws.aboutus;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class UpgradeHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        Log.d("AboutUs", "get msg.what=" + msg.what);
        switch (msg.what) {
            case 1:
                // Skipped when no about-us screen is alive, since the dialog needs its activity as
                // context.
                if (About_Us_Activity.appContext != null) {
                    About_Us_Activity.showUpgradeDialog(About_Us_Activity.appContext, About_Us_Activity.pendingUpgrade);
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
