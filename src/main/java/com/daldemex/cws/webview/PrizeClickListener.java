/*
 * Handles the forward button: it opens the URL that ServerConfig builds from "prize" in a new
 * WebViewActivity with a fixed title.
 */
package com.daldemex.cws.webview;

import android.view.View;

import com.daldemex.cws.ServerConfig;

class PrizeClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    PrizeClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openPage(ServerConfig.buildUrl("prize"), "奖品卡券");
    }
}
