/*
 * Shows the user's alert settings as a list of switches. onCreate sets up the title bar and list
 * view, then posts a warning view request with this activity as callback. The reply reaches
 * bindAlertItems, which wraps the returned list in an AlertItemAdapter. From then on the adapter
 * sends and reverts each toggle itself. Failed requests are ignored here, leaving the list empty.
 */
package com.daldemex.cws.usersettings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.IovBaseRequest;
import com.daldemex.cws.dataparse.datatype.GetAlertSettingDataRequestResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AlertSettingActivity extends Activity implements RequestCallback{
	
	/**
	 * Replaced by the reply's list, which the adapter then holds and changes as switches toggle.
	 */
	private List<AlertItemInfo> alertItems = new ArrayList<AlertItemInfo>();
	private ListView alertListView;
	private AlertItemAdapter alertAdapter;
	private WiperSwitch alertSwitch1;
	private WiperSwitch alertSwitch2;
	private WiperSwitch alertSwitch3;
	private WiperSwitch alertSwitch4;
	private WiperSwitch alertSwitch5;
	private WiperSwitch alertSwitch6;
	private WiperSwitch alertSwitch7;
	private WiperSwitch alertSwitch8;
	private WiperSwitch alertSwitch9;
	private WiperSwitch alertSwitch10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alert_setting_main);		
		
		initTitleBar();
		
		// The list view is looked up before the request goes out, so alertListView is set by the
		// time a reply is bound.
		initListView();
		
		requestAlertSettings();
	}
	
	private void initListView() {
		alertListView = (ListView)findViewById(R.id.alert_setting_list);
		
	}

	private void requestAlertSettings() {
		// Step 1. get the login information
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		// Step 2. send alert setting request
		IovBaseRequest request = new IovBaseRequest(loginInfo.getToken().access_token,
									"YOUR_APP_KEY", "warning",
									"view", DeviceInfo.currentTimeSeconds());
		GetAlertSettingDataRequestResult alertSettingResult = new GetAlertSettingDataRequestResult();
		ServerRequest alertSettingRequest = new ServerRequest(request, alertSettingResult,this);
		ServerRequestManager.getServerRequestManager().requestData(this, alertSettingRequest);
	}

	private void bindAlertItems(RequestResult data){
		// Only the alert-settings result is bound. When its data is null, no adapter is set and
		// the list stays empty.
		if(data instanceof GetAlertSettingDataRequestResult){
			// Step 1. Get the alert items
			alertItems = ((GetAlertSettingDataRequestResult)data).data;
				// Step 2. Put all the alert items to the list view
			if(alertItems != null){
				// Each reply gets a new adapter over its own list.
				alertAdapter = new AlertItemAdapter(alertItems, R.layout.alert_item,this);
				alertListView.setAdapter(alertAdapter);
			}
		}
	}
	
	private void initTitleBar(){
		// Step 1. Add title left button
		ImageButton leftButton = (ImageButton)findViewById(R.id.imgbtn_back_icon);
		leftButton.setImageResource(R.drawable.general_top_back_icon);
		// The close listener receives this activity.
		leftButton.setOnClickListener(new AlertSettingCloseListener(this));
		
		// Step 2. Hidden the unused right button
		ImageButton rightButton = (ImageButton)findViewById(R.id.imgbtn_forward_icon);
		rightButton.setVisibility(View.GONE);
		
		// Step 3. Add the title name
		TextView  titleName = (TextView)findViewById(R.id.textview_topview_title);
		titleName.setText(R.string.settings_alert_string);
	}	

	@Override
	public void onReplyValidData(RequestResult requestResult) {
		if(requestResult instanceof GetAlertSettingDataRequestResult){
			bindAlertItems(requestResult);
		} 
	}

	/**
	 * A server rejection shows nothing and leaves the list unbound; onRequestFailed below does the
	 * same for connection failures.
	 */
	@Override
	public void onReplyFailedResult(RequestResult requestResult) {
		
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed failedType) {
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking, paired with MobclickAgent.onPause in onPause.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
