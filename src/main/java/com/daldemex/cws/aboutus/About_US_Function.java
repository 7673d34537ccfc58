/*
 * Shows the app-function page with a title bar whose back button finishes the screen through
 * FunctionBackListener, and reports the screen's resume and pause to the Umeng analytics agent.
 */
package com.daldemex.cws.aboutus;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daldemex.cws.R;
import com.umeng.analytics.MobclickAgent;

public class About_US_Function extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_functoin);
		setupContent();
		initTopBar();
	}
	
	private void setupContent(){
		
	}
	
	private void initTopBar(){
		ImageButton button;
		TextView titleText;
		button = (ImageButton)findViewById(R.id.imgbtn_back_icon);
		button.setImageResource(R.drawable.general_top_back_icon);
		button.setOnClickListener(new FunctionBackListener(this));
		button = (ImageButton)findViewById(R.id.imgbtn_forward_icon);
		button.setImageResource(R.drawable.general_top_forward_icon);
		titleText = (TextView)findViewById(R.id.textview_topview_title);
		titleText.setText(R.string.about_us_function);
	}
	/**
	 * MobclickAgent.onResume here and MobclickAgent.onPause below are called as a pair, so the
	 * analytics agent can time how long this screen was shown.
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
