/*
 * Shares the page's weixinImage view as a picture through the activity's ShareHelper each time the
 * forward button is tapped.
 */
package com.daldemex.cws.aboutus;

import android.view.View;

class WeiXinShareListener implements View.OnClickListener{
	final About_US_WeiXin weixinActivity;
	
	WeiXinShareListener(About_US_WeiXin act){
		weixinActivity = act;
	}

	@Override
	public void onClick(View v) {
        weixinActivity.shareHelper.shareViewAsImage(weixinActivity,weixinActivity.weixinImage);
	}
}
