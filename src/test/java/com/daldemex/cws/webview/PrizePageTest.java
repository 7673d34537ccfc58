/*
 * Robolectric tests of WebViewActivity. One checks that a URL followed through the page's
 * WebViewClient is still the last one loaded after a pause and resume. The other logs in a new
 * account, clicks the forward button of an activity titled 天天好运, checks the title and tokened URL
 * of the WebViewActivity this opens, and fetches that page over the network.
 */
package com.daldemex.cws.webview;

import static com.daldemex.cws.AppTestSupport.click;
import static com.daldemex.cws.AppTestSupport.loginNewAccount;
import static com.daldemex.cws.AppTestSupport.opened;
import static com.daldemex.cws.AppTestSupport.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.daldemex.cws.R;
import com.daldemex.cws.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PrizePageTest {

    @Test
    public void aPageFollowedInsideStaysWhenTheScreenComesBack() {
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "file:///android_asset/protocole.html")).setup();
        WebView page = controller.get().findViewById(R.id.main_webview);
        // The client is called directly, as a link in the page would trigger it; its return value
        // is not checked.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "file:///android_asset/other.html");
        // Pausing and resuming models the screen going away and coming back; afterwards the
        // followed page, not the url extra, must still be the last one loaded.
        controller.pause().resume();
        assertEquals("file:///android_asset/other.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theLuckyPagesForwardButtonOpensThePrizePage() throws Exception {
        loginNewAccount(RuntimeEnvironment.getApplication(), "13950000951", "abc123");
        WebViewActivity lucky = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("title", "天天好运")).setup().get();
        click(lucky, R.id.imgbtn_forward_icon);
        Intent prize = opened(WebViewActivity.class);
        assertEquals("奖品卡券", prize.getStringExtra("title"));
        String url = prize.getStringExtra("url");
        // token() is read after the login, so the URL must carry that session's access token.
        assertEquals(ServerConfig.serverUrl + "?c=html5&a=prize&access_token=" + token(), url);
        // A real HTTP request to the configured server; without network access to it, openStream
        // throws and the test fails.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("奖品卡券"));
        }
    }
}
