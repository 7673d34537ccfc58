/*
 * Handles the back button: the activity's WebView steps back through its history when it can, and
 * otherwise the activity finishes.
 */
package com.daldemex.cws.webview;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    BackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.webView.canGoBack()) {
            this.activity.webView.goBack();
        } else {
            this.activity.finish();
        }
    }
}
