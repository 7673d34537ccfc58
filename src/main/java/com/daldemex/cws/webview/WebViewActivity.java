/*
 * Shows one web page in a WebView under a title bar, using the "url", "title" and "from" extras of
 * the launching intent. onCreate reads the extras, sets up the view and title bar from them, then
 * loads the page, and onResume loads it only if nothing is loaded yet. The button listeners hold
 * this activity and use its webView field and openPage, which starts another instance of this same
 * screen.
 */
package com.daldemex.cws.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daldemex.cws.R;
import com.daldemex.cws.usersettings.GeneralBottomView;
import com.umeng.analytics.MobclickAgent;

public class WebViewActivity extends Activity {

	WebView webView;
	private GeneralBottomView bottomView;
	private String url;
	private String title;
	private String source;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_layout);
		// The extras must be read first, because initWebView checks source and initTitleBar checks
		// title.
		loadExtras();
		initWebView();
		initTitleBar();
		if (url != null) {
			webView.loadUrl(url);
			// The client is set only when there is a URL, and after that every link stays inside
			// this view.
			webView.setWebViewClient(new UrlOverrideClient());
		}
	}
	private void initWebView(){
		webView=(WebView) findViewById(R.id.main_webview);
		WebSettings setting=webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setAllowFileAccess(true);
		setting.setAllowFileAccessFromFileURLs(false);
		setting.setAllowUniversalAccessFromFileURLs(false);
		setting.setBuiltInZoomControls(true);
		// A "from" extra equal to IOVRegisterActivity, in any case, hides the bottom bar. openPage
		// never sets "from", so the pages it opens keep the bar.
		if(source != null && source.equalsIgnoreCase("IOVRegisterActivity")){
			bottomView = (GeneralBottomView) findViewById(R.id.about_us_bottom);
			bottomView.setVisibility(View.GONE);
		}
	}

	private void loadExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			url = extras.getString("url");
			title = extras.getString("title");
			source = extras.getString("from");
		}
	}
	@Override
	protected void onResume() {
		loadExtras();
		// The page is loaded once; a resume keeps the page the user has gone to.
		if (url != null && webView.getUrl() == null) {
			webView.loadUrl(url);
			webView.setWebViewClient(new UrlOverrideClient());
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	/**
	 * Returning true tells the WebView not to handle the link itself, so the explicit loadUrl
	 * opens it in this same view.
	 */
	private class UrlOverrideClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	private void initTitleBar() {
		ImageButton backButton = (ImageButton) findViewById(R.id.imgbtn_back_icon);
        backButton.setImageResource(R.drawable.back);
        backButton.setOnClickListener(new BackClickListener(this));
        ImageButton forwardButton=(ImageButton) findViewById(R.id.imgbtn_forward_icon);
        forwardButton.setVisibility(View.VISIBLE);
        // The forward button is visible on every page, but it only responds when the title matches
        // this one string, ignoring case.
        if(title != null && title.equalsIgnoreCase("天天好运")){
        	forwardButton.setOnClickListener(new PrizeClickListener(this));
        }
        TextView titleView = (TextView) findViewById(R.id.textview_topview_title);
        if (title != null) {
            titleView.setText(title);
        }
	}
	/**
	 * Stacks a new instance of this activity instead of navigating the current WebView.
	 */
	final void openPage(String url,String title){
		Intent intent = new Intent();
	    Bundle bundle = new Bundle();
	    bundle.putString("url", url);
	    bundle.putString("title", title);
		intent.putExtras(bundle);
	    intent.setClass(this, WebViewActivity.class);
	    startActivity(intent);
	}
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
