/*
 * Binds alert settings to rows of a title and an on/off switch, and sends each toggle to the
 * server. A toggle first writes the new value into the row's AlertItemInfo, shows a progress
 * dialog and posts the setting with this adapter as callback. Success just dismisses the dialog,
 * while either failure callback flips the model and switch back and rebinds the list.
 * currentSwitch and currentPosition hold only the latest toggle, so failure handling applies to
 * whichever row was toggled last.
 */
package com.daldemex.cws.usersettings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.SetAlertSettingDataRequest;
import com.daldemex.cws.dataparse.datatype.SetAlertSettingDataRequestResult;
import com.daldemex.cws.views.GeneralProgressDialog;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.util.List;

public class AlertItemAdapter extends BaseAdapter implements WiperSwitch.OnChangedListener, RequestCallback{
	
	private LayoutInflater mInflater = null;
	private int mViewRes = -1;
	private Context mContext = null;
	/**
	 * The most recently toggled switch; currentPosition below holds its row. The failure callbacks
	 * read both to undo the toggle.
	 */
	private WiperSwitch currentSwitch = null;
	private int currentPosition;
	private GeneralProgressDialog progressDialog;
	
	/**
	 * Held by reference, not copied, so toggles change the caller's AlertItemInfo objects
	 * directly.
	 */
	private List<AlertItemInfo> mData = null;
	
	public AlertItemAdapter(List<AlertItemInfo> data, int viewRes, Context context){
		mData = data;
		mViewRes = viewRes;
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return (mData!=null)?mData.size():0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A row is inflated only once; a recycled convertView is filled again for this position.
		if(convertView==null){
			v = mInflater.inflate(mViewRes, null);
		}
		TextView title = (TextView)v.findViewById(R.id.alert_setting_item_title);
		title.setText(mData.get(position).warning_title);
		// Both the row and its switch carry the position as tag. onChanged reads it back with
		// toString and parseInt, so a tag of 4 becomes row 4.
		v.setTag(position);	
		WiperSwitch alertSwitch = (WiperSwitch)v.findViewById(R.id.wiperswitch_alert);
		alertSwitch.setTag(position);
		alertSwitch.setOnChangedListener(this);
		// enabled is 1 for on and 0 for off. Any other value leaves the switch as it is.
		if(mData.get(position).enabled==1) {
			alertSwitch.setChecked(true);
		} else if (mData.get(position).enabled==0) {
			alertSwitch.setChecked(false);
		}
		return v;
	}

	@Override
	public void onChanged(WiperSwitch wiperSwitch, boolean checkState) {
		currentSwitch = wiperSwitch;
		String switchTag = wiperSwitch.getTag().toString();
		int position = Integer.parseInt(switchTag);
		// A tag at or beyond the list size, for example after the list shrank, is ignored: no
		// dialog is shown and no request is sent.
		if(position<mData.size()){
			currentPosition = position;
			progressDialog = new GeneralProgressDialog(mContext);
			progressDialog.setMessage("");
			progressDialog.show();
			// The model is updated before the request goes out, so rebinding during the request
			// shows the new state.
			if(checkState) {
				mData.get(position).enabled = 1;
				sendAlertSetting(mData.get(position).warning_code, 1);
			} else {
				mData.get(position).enabled = 0;
				sendAlertSetting(mData.get(position).warning_code, 0);
			}
		}
	}
	
	/**
	 * warningCode picks the alert and enabled is 1 or 0; the reply returns to this adapter's
	 * callbacks.
	 */
	private void sendAlertSetting(String warningCode, int enabled) {
		LoginInfo info = ServerRequestManager.getServerRequestManager().getLoginInfo();
		SetAlertSettingDataRequest request = new SetAlertSettingDataRequest(info.getToken().access_token, "YOUR_APP_KEY", 
				"warning", "setting", DeviceInfo.currentTimeSeconds(), warningCode, enabled);
		SetAlertSettingDataRequestResult settingResult = new SetAlertSettingDataRequestResult();
		ServerRequest settingRequest = new ServerRequest(request, settingResult, this);
		ServerRequestManager.getServerRequestManager().requestData(mContext, settingRequest);
	}

	@Override
	public void onReplyValidData(RequestResult requestResult) {
		// The model already holds the new value, so success only needs to dismiss the dialog.
		if(progressDialog!=null&&progressDialog.isShowing()) progressDialog.dismiss();
	}

	@Override
	public void onReplyFailedResult(RequestResult requestResult) {
		if(requestResult instanceof RequestFailResult){
			RequestFailResult failResult = (RequestFailResult)requestResult;
			Toast.makeText(mContext, failResult.error_msg, Toast.LENGTH_SHORT).show();
		}
		// Revert the switch to its previous state
		if(mData.get(currentPosition).enabled==0) {
			if(currentSwitch!=null) currentSwitch.setChecked(true);
			mData.get(currentPosition).enabled = 1;
		} else {
			if(currentSwitch!=null) currentSwitch.setChecked(false);
			mData.get(currentPosition).enabled = 0;
		}
		this.notifyDataSetChanged();
		if(progressDialog!=null&&progressDialog.isShowing()) progressDialog.dismiss();
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed failedType) {
		// Revert the switch to its previous state
		if(mData.get(currentPosition).enabled==0) {
			if(currentSwitch!=null) currentSwitch.setChecked(true);
			mData.get(currentPosition).enabled = 1;
		} else {
			if(currentSwitch!=null) currentSwitch.setChecked(false) ;
			mData.get(currentPosition).enabled = 0;
		}
		this.notifyDataSetChanged();
		if(progressDialog!=null&&progressDialog.isShowing()) progressDialog.dismiss();
		Toast.makeText(mContext, "连接服务器失败", Toast.LENGTH_SHORT).show();
	}

}
