/*
 * Lets the user enter or scan a device SN and IMEI and sends them to the server as either a device
 * bind or a device change for one bike. Each scan icon starts a QR capture screen, and its result
 * is written back into the matching text field. readInputs copies both fields into snText and
 * imeiText. bindDevice or changeDevice then puts those values into a request sent through
 * ServerRequestManager, with this activity as the callback. onReplyValidData closes the screen on
 * either reply, first opening the insurance card when a changed device reports insurance.
 */
package com.daldemex.cws.editcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.alertsetting.BaseActivity;
import com.daldemex.cws.dataparse.datatype.BindDeviceRequest;
import com.daldemex.cws.dataparse.datatype.BindDeviceResult;
import com.daldemex.cws.dataparse.datatype.ChangeEqRequest;
import com.daldemex.cws.dataparse.datatype.ChangeEqRequestResult;
import com.daldemex.cws.insurancecard.InsuranceCardActivity;
import com.daldemex.commoncomponent.qrscan.QrCaptureActivity;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

public class ChangeEqActivity extends BaseActivity implements View.OnClickListener {

	private ImageView imeiScanButton;
	private ImageView snScanButton;
	private EditText snInput;
	private EditText imeiInput;

	/**
	 * Snapshots of the two fields taken by readInputs; the requests read these, so readInputs has
	 * to run before bindDevice or changeDevice for the current input to be sent.
	 */
	private String snText;
	private String imeiText;

	/**
	 * Request codes for the scan screen, each also stored as the tag of its scan icon so onClick
	 * and onActivityResult can tell the two scans apart.
	 */
	private static final int REQ_SCAN_SN = 1;
	private static final int REQ_SCAN_IMEI = 2;

	TextView titleView;

	/**
	 * Title texts; initTitleBar shows labelChange, which initData replaces with the caller's
	 * change_type extra when one is given.
	 */
	String labelBind = "绑定设备";
	String labelChange = "设备变更";

	private String changeType;
	private LoginInfo userLoginInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.cws_change_eq);

		super.onCreate(savedInstanceState);
	}

	@Override
	public void initData() {
		super.initData();
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			changeType = bundle.getString("change_type");
		}
		
		// The title changes only if initTitleBar has already set titleView; when titleView is
		// still null, or change_type is missing, the title shows labelChange.
		if (null != titleView && null != changeType) {
			titleView.setText(changeType);
		}
	}

	@Override
	public void onReplyValidData(RequestResult result) {

		// A change reply with exist_insur equal to 1 opens the insurance card for the returned
		// bike_id instead of showing the success toast; any other value only toasts. The screen
		// closes in both cases, and also on a bind reply.
		if (result instanceof ChangeEqRequestResult) {
			if (1 == ((ChangeEqRequestResult) result).exist_insur) {
				openInsuranceCard(((ChangeEqRequestResult) result).bike_id);
			}
			else {
				Toast.makeText(this, "成功更换设备", Toast.LENGTH_LONG).show();
			}
			this.finish();
		}
		else if (result instanceof BindDeviceResult) {

			this.finish();
		}

	}

	/**
	 * Starts InsuranceCardActivity with the bike id under the key bike_id; it does not finish this
	 * screen itself.
	 */
	public void openInsuranceCard(int bikeid) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("bike_id", bikeid);
		intent.putExtras(bundle);
		intent.setClass(this, InsuranceCardActivity.class);
		this.startActivity(intent);
		
	}

	@Override
	public void initTitleBar() {

		ImageButton backButton = (ImageButton) findViewById(R.id.title_back);
		backButton.setImageResource(R.drawable.back);
		backButton.setOnClickListener(new EqBackClickListener(this));

		ImageButton rightButton = (ImageButton) findViewById(R.id.title_right);
		rightButton.setVisibility(View.GONE);

		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(labelChange);
		TextView saveButton = (TextView) findViewById(R.id.title_right_txt);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setText("保存");
		saveButton.setOnClickListener(new EqConfirmClickListener(this));

	}

	@Override
	public void initViews() {

		imeiScanButton = (ImageView) findViewById(R.id.cws_scan_imei);
		snScanButton = (ImageView) findViewById(R.id.cws_scan_sn);
		snInput = (EditText) findViewById(R.id.cws_eqinfo_sn);
		imeiInput = (EditText) findViewById(R.id.cws_eqinfo_imei);

		// the tag doubles as the request code of the scan
		imeiScanButton.setTag(REQ_SCAN_IMEI);
		snScanButton.setTag(REQ_SCAN_SN);

		imeiScanButton.setOnClickListener(this);
		snScanButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View view) {
		// Only the two scan icons register this listener, and both carry an Integer tag, so the
		// unboxing cast has a value to read.
		int tag = (Integer) view.getTag();
		Intent it = new Intent();
		switch (tag) {
		case REQ_SCAN_IMEI:
			it.putExtra("title", "设备IMEI号扫描");
			it.setClass(this, QrCaptureActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP makes an already running capture screen in the task come
			// forward with the activities above it cleared, instead of stacking a second copy.
			it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(it, REQ_SCAN_IMEI);
			break;
		case REQ_SCAN_SN:
			it.putExtra("title", "设备SN号扫描");
			it.setClass(ChangeEqActivity.this, QrCaptureActivity.class);
			it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(it, REQ_SCAN_SN);
			break;
		}
	}

	/**
	 * Always returns true and does no validation, so empty fields are stored, and later sent, as
	 * empty strings.
	 */
	final boolean readInputs() {

		snText = snInput.getText().toString();
		imeiText = imeiInput.getText().toString();

		return true;
	}

	/**
	 * Registers the device for the user and the bike; a bikeId of -1 means no bike was chosen, so
	 * the logged-in car id is used and kept, e.g. -1 with car id 42 sends 42 and leaves bikeId at
	 * 42.
	 */
	final void bindDevice() {

		userLoginInfo = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();

		if (bikeId == -1) {
			bikeId = userLoginInfo.getCar_id();
		}

		BindDeviceRequest bindRequest = new BindDeviceRequest(snText,
				imeiText, userLoginInfo.getUserId(), bikeId);

		BindDeviceResult bindResult = new BindDeviceResult();

		ServerRequest serverRequest = new ServerRequest(bindRequest,
				bindResult, this);
		
		ServerRequestManager.getServerRequestManager().requestData(this, serverRequest);

	}

	/**
	 * Sends a save of the obd item for the bike, signed with the login access token and the
	 * current time in seconds; bikeId falls back to the car id as in bindDevice.
	 */
	final void changeDevice() {

		userLoginInfo = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();

		if (bikeId == -1) {
			bikeId = userLoginInfo.getCar_id();
		}

		// The SN and IMEI sent are the ones readInputs stored last, not the live field
		// contents.
		ChangeEqRequest changeEqRequest = new ChangeEqRequest(userLoginInfo
				.getToken().access_token, "YOUR_APP_ID",
				"bike", "save", DeviceInfo.currentTimeSeconds(), bikeId, "obd", snText, imeiText);

		ChangeEqRequestResult changeEqRequestResult = new ChangeEqRequestResult();

		ServerRequest serverRequest = new ServerRequest(changeEqRequest,
				changeEqRequestResult, this);
		ServerRequestManager.getServerRequestManager().requestData(this,
				serverRequest);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply carries extras; its result string replaces the field, while a
		// cancelled scan leaves the field as it was.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			case REQ_SCAN_SN:
				snInput.setText(bundle.getString("result"));
				break;
			case REQ_SCAN_IMEI:
				imeiInput.setText(bundle.getString("result"));
				break;
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Opens the analytics page session, which onPause closes.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
