/*
 * Alert-settings menu screen whose three rows open VibAlertActivity, MovingAlertActivity and
 * LowAlertActivity. It sends no server requests, so onReplyValidData does nothing. onResume and
 * onPause report the screen to MobclickAgent analytics.
 */
package com.daldemex.cws.alertsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldemex.cws.R;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.umeng.analytics.MobclickAgent;

/**
 * 报警设置页面
 */
public class AlertSettingActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout vibAlertLayout;
	private LinearLayout movingAlertLayout;
	private LinearLayout lowAlertLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before super.onCreate, because BaseActivity.onCreate calls
		// initTitleBar and initViews, which look up views in it.
		setContentView(R.layout.cws_arltsetting_ac);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onReplyValidData(RequestResult msg) {

	}

	@Override
	public void initTitleBar() {
		ImageButton left = (ImageButton) findViewById(R.id.title_back);
		left.setImageResource(R.drawable.back);
		left.setOnClickListener(new AlertSettingCloseListener(this));
		ImageButton right = (ImageButton) findViewById(R.id.title_right);
		right.setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText("报警设置");
	}

	@Override
	public void initViews() {
		vibAlertLayout = (LinearLayout) findViewById(R.id.cws_arltsetting_v_li);
		movingAlertLayout = (LinearLayout) findViewById(R.id.cws_arltsetting_m_li);
		lowAlertLayout = (LinearLayout) findViewById(R.id.cws_arltsetting_s_li);
		vibAlertLayout.setOnClickListener(this);
		movingAlertLayout.setOnClickListener(this);
		lowAlertLayout.setOnClickListener(this);
	}

	@Override
	public void onLeftButtonClick(View v) {

	}

	@Override
	public void onClick(View v) {
		// Each row id maps to one target activity; clicks from any other view are ignored.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.cws_arltsetting_v_li:
			intent.setClass(AlertSettingActivity.this, VibAlertActivity.class);
			startActivity(intent);
			break;
		case R.id.cws_arltsetting_m_li:
			intent.setClass(AlertSettingActivity.this, MovingAlertActivity.class);
			startActivity(intent);
			break;
		case R.id.cws_arltsetting_s_li:
			intent.setClass(AlertSettingActivity.this, LowAlertActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
