/*
 * Closes the About_US_WeiXin page by finishing its activity when the back button is tapped.
 */
package com.daldemex.cws.aboutus;

import android.view.View;

class WeiXinBackListener implements View.OnClickListener{
	final About_US_WeiXin activity;
	
	WeiXinBackListener(About_US_WeiXin act){
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
