/*
 * Lets a user pick which of three fixed server URLs the app talks to, and reopens login if the
 * choice changed. initViews reads the shared ServerConfig.serverUrl, remembers it in savedUrl and
 * checks the matching radio button. ServerSelectListener then rewrites ServerConfig.serverUrl and
 * the stored preference on each change. onPause compares the current value with savedUrl and, if
 * they differ, hands the new URL to ServerRequestManager and opens LoginActivity.
 */
package com.daldemex.cws.aboutus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daldemex.cws.R;
import com.daldemex.cws.ServerConfig;
import com.daldemex.cws.registerlogin.LoginActivity;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

public class AboutSecretActivity extends Activity {
    private static final String TAG = "AboutSecretActivity";

    /**
     * Server URL as it was when the screen opened; onPause compares against it to tell whether the
     * user switched servers here.
     */
    private String savedUrl;

    private RadioGroup urlGroup;
    RadioButton extUrlButton, intUrlButton, devUrlButton;
    TextView selectedUrlView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_secret);
        initViews();
    }

    /**
     * Maps a URL to its radio button's id by case-insensitive comparison, so a stored value that
     * differs only in letter case still selects its button; any other value yields -1.
     */
    private int getButtonIdForUrl(String url) {
        int selectedId = 0;
        if (url.equalsIgnoreCase("http://api.ext-server.example/api_v1.php")) {
            selectedId = extUrlButton.getId();
        } else if (url.equalsIgnoreCase("http://203.0.113.40:8283/api_v1.php")){
            selectedId = intUrlButton.getId();
        } else if (url.equalsIgnoreCase("http://203.0.113.40:8282/api_v1.php")) {
            selectedId = devUrlButton.getId();
        } else {
            // None of the three (e.g. the default server): nothing is checked, so any can be chosen.
            selectedId = -1;
            Log.e(TAG, "saved server url is wrong: "+url);
        }
        return selectedId;
    }

    private void initViews() {
        urlGroup = (RadioGroup) findViewById(R.id.rg_url);
        extUrlButton = (RadioButton) findViewById(R.id.rb_ext_url);
        intUrlButton = (RadioButton) findViewById(R.id.rb_int_url);
        devUrlButton = (RadioButton) findViewById(R.id.rb_dev_url);
        selectedUrlView = (TextView) findViewById(R.id.tv_selected_url);

        selectedUrlView.setText("selected url: "+ServerConfig.serverUrl);
        savedUrl = ServerConfig.serverUrl;

        int selectedId;
        selectedId = getButtonIdForUrl(ServerConfig.serverUrl);
        // The initial check is made before the listener is attached, so opening the screen does
        // not fire ServerSelectListener or rewrite the stored preference.
        urlGroup.check(selectedId);

        urlGroup.setOnCheckedChangeListener(new ServerSelectListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // ServerSelectListener writes ServerConfig.serverUrl as soon as a button is checked, so a
        // mismatch with savedUrl means the server was switched on this screen. Only then is the
        // request manager pointed at the new URL and login reopened; switching away and back to
        // the original URL leaves nothing to do.
        if (!savedUrl.equals(ServerConfig.serverUrl)) {
            ServerRequestManager.getServerRequestManager().setServerUrl(ServerConfig.serverUrl);
            // force to return to login
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
