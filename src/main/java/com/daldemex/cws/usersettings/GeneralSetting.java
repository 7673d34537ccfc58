/*
 * General settings screen showing the cache size, a clear-cache entry and a message-push switch.
 * onCreate builds the views and title bar, takes the session LoginInfo, then asks the server for
 * the user's info. Every request passes this activity as its RequestCallback, and replies are told
 * apart by the type of the result object. The personal-info reply sets the switch from msg_enable.
 * Flipping the switch sends a messageControl request and shows a loading dialog, which the
 * matching reply or any failure callback dismisses.
 */
package com.daldemex.cws.usersettings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.MessageControlRequest;
import com.daldemex.cws.dataparse.datatype.MessageControlRequestResult;
import com.daldemex.cws.dataparse.datatype.IovBaseRequest;
import com.daldemex.cws.dataparse.datatype.PersonalInfoRequestResult;
import com.daldemex.cws.views.GeneralProgressDialog;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * @Description:通用设置主界面
 *
 */
public class GeneralSetting extends Activity implements View.OnClickListener,WiperSwitch.OnChangedListener,RequestCallback {

	private RelativeLayout cleanCacheLayout,msgLayout;
	TextView cacheSizeText;
	private ProgressDialog progressDialog;
	private WiperSwitch msgSwitch;
	private PersonalInfoRequestResult.PersonalInfo personalInfo;
    private LoginInfo loginInfo;
    /**
     * Replaced on each switch change; dismissed by the messageControl reply or by either failure
     * callback.
     */
    private GeneralProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_generalsettings);
		initViews();
		initTitleBar();
        // Must be set before requestPersonalInfo and before any switch change, since both read the
        // access token from it.
        loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
        requestPersonalInfo();
	}


	private void initTitleBar() {
		ImageButton backButton = (ImageButton)findViewById(R.id.title_back);
		backButton.setImageResource(R.drawable.back);
		backButton.setOnClickListener(new GeneralSettingCloseListener(this));
		ImageButton msgBtn = (ImageButton)findViewById(R.id.title_right);
		msgBtn.setVisibility(View.GONE);
		
		TextView textTitle = (TextView)findViewById(R.id.title_name); 
		textTitle.setText("通用设置");
		
		TextView rightBtn = (TextView)findViewById(R.id.title_right_txt);
	}

	private void initViews() {
		cleanCacheLayout = (RelativeLayout)findViewById(R.id.usersetting_generalsetting_cleancache_re);
		msgLayout = (RelativeLayout)findViewById(R.id.usersetting_generalsetting_msg_re);
		cacheSizeText = (TextView)findViewById(R.id.usersetting_generalsetting_cleancache_txt);
		msgSwitch = (WiperSwitch)findViewById(R.id.usercenter_msg_push_switch);
		msgSwitch.setOnChangedListener(this);
		try {
			getVersionName();
		} catch (Exception e) {
		}
		// Shows the size formatted by getCacheSize at creation time.
		cacheSizeText.setText(getCacheSize());
		setClickListeners();
	}

	private void setClickListeners() {
		cleanCacheLayout.setOnClickListener(this);
		msgLayout.setOnClickListener(this);
	}

	private String getVersionName() throws Exception {
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		return packInfo.versionName;
	}

	/**
	 * 获取缓存大小，按大小格式化为B、K或M
	 */
	final String getCacheSize() {
		long length = CacheUtil.getCacheSize(this);
		DecimalFormat decimalFormat = new DecimalFormat("#.00");
		// The thresholds are 1024 and 1048576 bytes. For example, 1536 bytes is under 1048576, so
		// 1536/1024 = 1.5 is formatted with #.00 to 1.50 and given K, which yields 1.50K. A size
		// of 0 is special-cased as 0B.
		return length == 0 ? "0B" : length < 1024 ? decimalFormat
				.format((double) length)
				+ "B" : length < 1048576 ? decimalFormat
				.format((double) length / 1024) + "K"
				: decimalFormat.format((double) length / 1048576) + "M";
	}
	
	private void showCheckVersionDialog(){
		progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.usersetting_generalsetting_checkver));
        progressDialog.show();
	}
	
	private void requestPersonalInfo(){
        // Uses module user and action info, with the current time in seconds; the
        // PersonalInfoRequestResult instance is what onReplyValidData later matches on.
        IovBaseRequest personalInfoRequest = new IovBaseRequest(loginInfo.getToken().access_token,"YOUR_APP_KEY",
               "user","info",DeviceInfo.currentTimeSeconds());
        PersonalInfoRequestResult requestResult = new PersonalInfoRequestResult();
        ServerRequest request = new ServerRequest(personalInfoRequest,requestResult,this);
        ServerRequestManager.getServerRequestManager().requestData(this, request);
	}
	
	 private void requestMessageControl(int msgEnable) {
	        MessageControlRequest messageControlRequest = new
	                MessageControlRequest(loginInfo.getToken().access_token,"YOUR_APP_KEY",
	                "user","messageControl",DeviceInfo.currentTimeSeconds(),msgEnable);
	        // The reply arrives as MessageControlRequestResult and only closes the loading dialog.
	        MessageControlRequestResult requestResult = new MessageControlRequestResult();
	        ServerRequest request = new ServerRequest(messageControlRequest,requestResult,this);
	        ServerRequestManager.getServerRequestManager().requestData(this, request);
	    }
	     
	private void showClearCacheDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable by back or by an outside touch, so the user must choose OK, which runs
        // ClearCacheConfirmListener, or cancel.
        builder.setMessage(R.string.settings_clean_cache)
               .setCancelable(false)
               .setPositiveButton(android.R.string.ok, new ClearCacheConfirmListener(this))
               .setNegativeButton(android.R.string.cancel, new DialogCancelListener(this));
        AlertDialog alert = builder.create();
        alert.show();
	}

	@Override
	public void onClick(View v) {
		// Only the clear-cache row has an action; the message row falls to default.
		switch (v.getId()) {
		case R.id.usersetting_generalsetting_cleancache_re:
			showClearCacheDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onChanged(WiperSwitch wiperSwitch, boolean checked) {
		// Switch on sends msg_enable 1, off sends 0, as MessageControlRequest documents.
		if(checked){
			requestMessageControl(1);
			// The request goes out first, then a new loading dialog is shown until a reply or
			// failure closes it.
			loadingDialog = new GeneralProgressDialog(this, "");
			loadingDialog.show();
		}else{
			requestMessageControl(0);
			loadingDialog = new GeneralProgressDialog(this, "");
			loadingDialog.show();
		}
	}

	@Override
	public void onReplyValidData(RequestResult requestResult) {
		if (requestResult instanceof PersonalInfoRequestResult) {
			// personalInfo is kept in a field, and the null checks on msgSwitch guard the switch
			// update.
			personalInfo = ((PersonalInfoRequestResult)requestResult).data;
			// Any value other than 1, not only 0, leaves the switch off.
			if (personalInfo.msg_enable == 1) {
				if (msgSwitch != null) {
					msgSwitch.setChecked(true);
				}
			}else {
				if (msgSwitch != null) {
					msgSwitch.setChecked(false);
				}
			}		
		} else if (requestResult instanceof MessageControlRequestResult) {
			// Only the dialog is closed; the switch keeps the state the user chose.
			if(loadingDialog != null && loadingDialog.isShowing()){
			    loadingDialog.dismiss();
			}
			
        }
		
	}

	@Override
	public void onReplyFailedResult(RequestResult requestResult) {
		// A toast is shown only for RequestFailResult, but the loading dialog is closed for any
		// failed result.
		if (requestResult instanceof RequestFailResult) {
        	String errorMsg = ((RequestFailResult) requestResult).error_msg;
        	Toast.makeText(this,errorMsg,1000).show();
        }
		if(loadingDialog != null && loadingDialog.isShowing()){
		    loadingDialog.dismiss();
		}
		
	}


	@Override
	public void onRequestFailed(ServerReply.RequestFailed failReason) {
		 // Covers connection-level failure of either request, so it also closes a pending loading
		 // dialog.
		 Toast.makeText(this,"连接服务器失败",1000).show();
		 if(loadingDialog != null && loadingDialog.isShowing()){
		     loadingDialog.dismiss();
		 }
	}
	
    @Override
    public void onResume() {
      super.onResume();
      // Paired with MobclickAgent.onPause; both are called on each resume and pause.
      MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause() {
      super.onPause();
      MobclickAgent.onPause(this);
    }
    
}
