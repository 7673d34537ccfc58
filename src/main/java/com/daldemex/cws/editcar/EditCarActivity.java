/*
 * Shows a bike's edit menu with its bound phone number and sends each menu row to the screen that
 * edits that part, passing along the bike id. The id comes from the bike_id extra, or from the
 * login's car id while it is still -1. Every onResume requests the bike's telephone info again, so
 * the number reflects changes made on the child screens. The reply fills bindMobileNoView, and
 * that view's text decides whether tapping the phone row opens the edit screen or the bind screen.
 */
package com.daldemex.cws.editcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.GetBikeInfoRequest;
import com.daldemex.cws.dataparse.datatype.GetBikeInfoRequestResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

public class EditCarActivity extends Activity implements View.OnClickListener,
		RequestCallback {

	private LoginInfo loginInfo;

	private LinearLayout bindMobileLayout;
	private LinearLayout eqInfoLayout;
	private LinearLayout eqPwsLayout;
	private LinearLayout carInfoLayout;

	private TextView bindMobileNoView;

	/**
	 * -1 marks that no bike was chosen; loadBikeInfo then takes the logged-in car id.
	 */
	private int bikeId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.cws_editcar_ac);

		super.onCreate(savedInstanceState);

		initViews();
		initTitleBar();
		readExtras();
	}

	@Override
	protected void onResume() {

		// Runs on every return to this screen, so a number changed on a child screen is fetched
		// again.
		loadBikeInfo();

		super.onResume();
		MobclickAgent.onResume(this);
	}

	private void readExtras() {

		Bundle bundle = getIntent().getExtras();

		if (null != bundle) {
			// Bundle.getInt returns 0 when the key is absent, and 0 is not the -1 marker, so
			// extras without bike_id leave bikeId at 0 with no fallback.
			bikeId = bundle.getInt("bike_id");
		}

	}

	private void initTitleBar() {

		ImageButton leftButton = (ImageButton) this
				.findViewById(R.id.title_back);
		leftButton.setImageResource(R.drawable.back);
		leftButton.setOnClickListener(new EditCarBackClickListener(this));

		ImageButton rightButton = (ImageButton) findViewById(R.id.title_right);
		rightButton.setVisibility(View.GONE);

		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText("编辑爱车");

		TextView saveButton = (TextView) findViewById(R.id.title_right_txt);
	}

	private void loadBikeInfo() {

		loginInfo = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();

		if (bikeId == -1) {
			bikeId = loginInfo.getCar_id();
		}

		GetBikeInfoRequest infoRequest = new GetBikeInfoRequest(loginInfo
				.getToken().access_token, "YOUR_APP_ID", "bike",
				"info", DeviceInfo.currentTimeSeconds(), bikeId, "telephone");

		GetBikeInfoRequestResult infoResponse = new GetBikeInfoRequestResult();

		ServerRequest serverRequest = new ServerRequest(infoRequest,
				infoResponse, this);

		ServerRequestManager.getServerRequestManager().requestData(this,
				serverRequest);

	}

	private void initViews() {

		bindMobileLayout = (LinearLayout) findViewById(R.id.cws_editcar_bindmobile);
		eqInfoLayout = (LinearLayout) findViewById(R.id.cws_editcar_eqinfo);
		eqPwsLayout = (LinearLayout) findViewById(R.id.cws_editcar_eqpws);
		carInfoLayout = (LinearLayout) findViewById(R.id.cws_editcar_carinfo);

		bindMobileNoView = (TextView) findViewById(R.id.cws_editcar_bindmobile_no);

		bindMobileLayout.setOnClickListener(this);
		eqInfoLayout.setOnClickListener(this);
		eqPwsLayout.setOnClickListener(this);
		carInfoLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		// Every target screen receives the bike id.
		bundle.putInt("bike_id", bikeId);
		intent.putExtras(bundle);

		switch (view.getId()) {

		case R.id.cws_editcar_bindmobile:

			// a number is already bound: edit it, otherwise bind a new one
			if (bindMobileNoView.getText().length() > 0) {

				bundle.putString("oldmobile", bindMobileNoView.getText()
						.toString());

				// putExtras copies the bundle's entries into the intent, so the oldmobile entry
				// added afterwards has to be put again to reach the edit screen.
				intent.putExtras(bundle);

				intent.setClass(this, EditMobileActivity.class);
				startActivity(intent);

			}
			else {
				intent.setClass(this, BindMobileActivity.class);
				startActivity(intent);
			}

			break;
		case R.id.cws_editcar_eqinfo:

			intent.setClass(this, EqInfoActivity.class);
			startActivity(intent);

			break;
		case R.id.cws_editcar_eqpws:

			intent.setClass(this, ChangePwsActivity.class);
			startActivity(intent);

			break;
		case R.id.cws_editcar_carinfo:

			intent.setClass(this, CarBaseInfoActivity.class);
			startActivity(intent);

			break;

		}

	}

	@Override
	public void onReplyValidData(RequestResult result) {

		if (result instanceof GetBikeInfoRequestResult) {

			GetBikeInfoRequestResult.BikeInfo infoData = ((GetBikeInfoRequestResult) result).data;

			if (null != infoData) {

				// An empty telephone leaves the text empty, which makes the phone row open the
				// bind screen.
				bindMobileNoView.setText(infoData.telephone);

			}

		}

	}

	/**
	 * Failures are ignored here; the number view keeps whatever text it had before.
	 */
	@Override
	public void onReplyFailedResult(RequestResult result) {
		
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed reply) {
		
	}
	
	/**
	 * Closes the analytics page session that onResume opened.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
