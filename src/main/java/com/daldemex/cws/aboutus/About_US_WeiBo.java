/*
 * Shows a Weibo image page whose title bar either closes the screen or shares that image. The back
 * button finishes the activity through WeiboBackListener. The forward button goes through
 * WeiboShareListener, which reads weiboImage and shareHelper from this activity at tap time.
 * Results from activities that the share flow starts come back through onActivityResult and are
 * passed on to the same ShareHelper.
 */
package com.daldemex.cws.aboutus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldemex.cws.R;
import com.daldemex.commoncomponent.share.ShareHelper;
import com.umeng.analytics.MobclickAgent;

public class About_US_WeiBo extends Activity{
	ImageView weiboImage;
    ShareHelper shareHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_weibo);
		initImage();
		initTopBar();
        // Created after the listeners are attached; this order works because WeiboShareListener
        // reads this field only when tapped, after onCreate has finished.
        shareHelper = new ShareHelper(this);
	}
	
	private void initImage(){
		weiboImage = (ImageView)findViewById(R.id.img_weibo);
	}
	private void initTopBar(){
		ImageButton button;
		TextView titleText;
		button = (ImageButton)findViewById(R.id.imgbtn_back_icon);
		button.setImageResource(R.drawable.general_top_back_icon);
		button.setOnClickListener(new WeiboBackListener(this));
		button = (ImageButton)findViewById(R.id.imgbtn_forward_icon);
		button.setImageResource(R.drawable.general_top_forward_icon);
		button.setOnClickListener(new WeiboShareListener(this));
		titleText = (TextView)findViewById(R.id.textview_topview_title);
		titleText.setText(R.string.about_us_weibo);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }
	
	/**
	 * Paired onResume and onPause calls let the Umeng agent track how long this screen is shown.
	 */
	@Override  
    public void onResume() {  
        super.onResume();  
        MobclickAgent.onResume(this);  
    }  
      
    @Override  
    public void onPause() {  
        super.onPause();  
        MobclickAgent.onPause(this);  
    }
}
