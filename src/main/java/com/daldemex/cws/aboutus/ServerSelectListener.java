/*
 * Applies a radio-button choice on the server-switch screen. It maps the checked button to its
 * fixed URL, stores that URL in the shared ServerConfig.serverUrl and in preferences, and shows it
 * in the activity's text view.
 */
package com.daldemex.cws.aboutus;

import android.util.Log;
import android.widget.RadioGroup;

import com.daldemex.cws.PrefsStore;
import com.daldemex.cws.ServerConfig;

class ServerSelectListener implements RadioGroup.OnCheckedChangeListener {
    final AboutSecretActivity activity;

    ServerSelectListener(AboutSecretActivity act) {
        activity = act;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == activity.extUrlButton.getId()) {
            ServerConfig.serverUrl = "http://api.ext-server.example/api_v1.php";
        } else if (checkedId == activity.intUrlButton.getId()) {
            ServerConfig.serverUrl = "http://203.0.113.40:8283/api_v1.php";
        } else if (checkedId == activity.devUrlButton.getId()) {
            ServerConfig.serverUrl = "http://203.0.113.40:8282/api_v1.php";
        }

        // An id that matches no button, such as -1 when the group is cleared, leaves the URL
        // unchanged but still shows and stores it.
        activity.selectedUrlView.setText(ServerConfig.serverUrl);
        PrefsStore.setServerUrlString(activity, ServerConfig.serverUrl);
        Log.d("AboutSecretActivity", "selected:  "+ServerConfig.serverUrl);
    }
}
