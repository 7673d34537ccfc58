/*
 * Closes the About_US_WeiBo page by finishing its activity when the back button is tapped.
 */
package com.daldemex.cws.aboutus;

import android.view.View;

class WeiboBackListener implements View.OnClickListener{
	final About_US_WeiBo activity;
	
	WeiboBackListener(About_US_WeiBo act){
		activity = act;
	}
	@Override
	public void onClick(View v) {
        activity.finish();
	}
}
