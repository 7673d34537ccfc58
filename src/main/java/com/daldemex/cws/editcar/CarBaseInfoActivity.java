/*
 * Screen that shows a vehicle's base details: mark, brand, number and city. initViews clears the
 * four fields, and every onResume sends a bike/info request with the "base" type, so the data is
 * fetched again each time the screen comes back to the front. The reply arrives in
 * onReplyValidData, which fills the fields only when the reply carries data.
 */
package com.daldemex.cws.editcar;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.alertsetting.BaseActivity;
import com.daldemex.cws.dataparse.datatype.GetBikeInfoRequest;
import com.daldemex.cws.dataparse.datatype.GetBikeInfoRequestResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

public class CarBaseInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cws_editcar_carbaseinfo_ac);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// The request goes out on every resume, not only once in onCreate, so the fields match the
		// server after returning from another screen; the reply comes back later through
		// onReplyValidData.
		requestBikeInfo();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void initTitleBar() {
		ImageButton backButton = (ImageButton) findViewById(R.id.title_back);
		backButton.setImageResource(R.drawable.back);
		backButton.setOnClickListener(new CarInfoBackClickListener(this));
		ImageButton rightButton = (ImageButton) findViewById(R.id.title_right);
		rightButton.setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText("基本信息");
		TextView next = (TextView) findViewById(R.id.title_right_txt);
		next.setVisibility(View.VISIBLE);
		next.setText("编辑");
		next.setOnClickListener(new CarInfoEditClickListener(this));
	}

	@Override
	public void onLeftButtonClick(View v) {
	}

	private EditText markEdit;
	private EditText brandEdit;
	private EditText numberEdit;
	private EditText cityEdit;

	@Override
	public void initViews() {
		markEdit = (EditText) findViewById(R.id.cws_addcar_eqno_mark);
		brandEdit = (EditText) findViewById(R.id.cws_addcar_eqno_brank);
		numberEdit = (EditText) findViewById(R.id.cws_addcar_eqno_no);
		cityEdit = (EditText) findViewById(R.id.cws_addcar_eqno_city);
		// The fields start empty so nothing old shows before the first reply arrives.
		markEdit.setText("");
		brandEdit.setText("");
		numberEdit.setText("");
		cityEdit.setText("");
	}

	/***
	 * 网络服务请求，获取车辆基本信息
	 */
	private void requestBikeInfo() {
		loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		// bikeId, where -1 means unset, falls back to the logged-in car id from login info that is
		// read fresh on each request.
		if (bikeId == -1) {
			bikeId = loginInfo.getCar_id();
		}
		GetBikeInfoRequest request = new GetBikeInfoRequest(loginInfo.getToken().access_token, "YOUR_APP_KEY", "bike", "info",
				DeviceInfo.currentTimeSeconds(), bikeId, "base");
		GetBikeInfoRequestResult result = new GetBikeInfoRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(this, serverRequest);
	}

	/**
	 * The last base info received; it is null before the first reply and is overwritten with null
	 * if a reply comes without data.
	 */
	GetBikeInfoRequestResult.BikeInfo bikeInfo;

	/***
	 * 成功的数据接收接口
	 */
	@Override
	public void onReplyValidData(RequestResult result) {
		if (result instanceof GetBikeInfoRequestResult) {
			bikeInfo = ((GetBikeInfoRequestResult) result).data;
			// A reply without data leaves the fields as they were, which is blank on the first
			// load.
			if (bikeInfo != null) {
				markEdit.setText(bikeInfo.mark);
				brandEdit.setText(bikeInfo.bb_name);
				numberEdit.setText(bikeInfo.bike_no);
				cityEdit.setText(bikeInfo.city_name);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
