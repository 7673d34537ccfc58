/*
 * Shares the page's weiboImage view as a picture through the activity's ShareHelper on each
 * forward-button tap.
 */
package com.daldemex.cws.aboutus;

import android.view.View;

class WeiboShareListener implements View.OnClickListener{
	final About_US_WeiBo weiboActivity;
	
	WeiboShareListener(About_US_WeiBo act){
		weiboActivity = act;
	}
	@Override
	public void onClick(View v) {
		weiboActivity.shareHelper.shareViewAsImage(weiboActivity,weiboActivity.weiboImage);
	}
}
