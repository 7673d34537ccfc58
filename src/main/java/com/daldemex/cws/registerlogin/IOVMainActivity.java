/*
 * The main screen after login. Each resume rereads the shared login info, asks the server for
 * home-page data, and starts a timer that runs IovMainDelayTask every ten seconds; pause and
 * destroy cancel that timer. Replies arrive through the RequestCallback methods. Home-page data
 * fills the name, car, status, sex icon and avatar, or only the car status while timerTicked is
 * true. An upgrade reply may open the upgrade dialog. Car-related buttons show an add-car dialog
 * instead of their screen while carId is 0.
 */
package com.daldemex.cws.registerlogin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.cws.AppLog;
import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.PrefsStore;
import com.daldemex.cws.R;
import com.daldemex.cws.alertsetting.AlertSettingActivity;
import com.daldemex.cws.alertsetting.SetUnsetDefenceActivity;
import com.daldemex.cws.aboutus.UpgradeInfo;
import com.daldemex.cws.dataparse.datatype.IovBaseRequest;
import com.daldemex.cws.dataparse.datatype.HomePageDataRequestResult;
import com.daldemex.cws.dataparse.datatype.UpgradeRequest;
import com.daldemex.cws.dataparse.datatype.UpgradeRequestResult;
import com.daldemex.cws.editcar.EditCarActivity;
import com.daldemex.cws.msgpush.MsgListActivity;
import com.daldemex.cws.offlinemap.MapOfflineActivity;
import com.daldemex.cws.usersettings.MyCarListActivity;
import com.daldemex.cws.vehiclepositioning.VehiclePositioningActivity;
import com.daldemex.cws.views.CustomDialog;
import com.daldemex.cws.webview.WebViewActivity;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

/**
 * Also serves as the click listener for its buttons, the listener for both custom dialogs and the
 * callback for its server requests, so every reply type arrives in the same callback methods.
 */
public class IOVMainActivity extends Activity implements View.OnClickListener, CustomDialog.ButtonClickListener, RequestCallback {
	
	private static final String TAG = "IOVMainActivity";

	/**
	 * A value of 0 means no car is bound. It is loaded from the login info on resume, replaced by
	 * bike_id from home-page data, and checked by onClick before the car screens open.
	 */
	private int carId;
	
	private ImageView sexIcon;
	private ImageView headIcon;
	private ImageView msgButton;
	private ImageView carManageButton;
	private ImageView carEditButton;
	private ImageView localButton;
	private ImageView armButton;
	private ImageView armToggleButton;
	private ImageView crawlButton;
	private ImageView shopButton;

	private TextView nameText;
	private TextView carNameText;
	private TextView carStatusText;
	private TextView equipStatusText;
	private RelativeLayout layout;
	DisplayImageOptions imageOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();


	private int versionCode; 
	private String versionName;
	
	/**
	 * Static, so it survives this instance; it is rebuilt from every upgrade reply.
	 */
	static UpgradeInfo  upgradeInfo;
    /**
     * Used both as the SharedPreferences file name and as the key of the last reminder time, in
     * milliseconds.
     */
    private String checkTimeKey = "checktime";
	
	private LoginInfo loginInfo;
	private CustomDialog serviceDialog;
	private Timer timer;
	/**
	 * onKeyUp sets this on the first back press and posts a delayed message to mainHandler; a
	 * second back press while it is still true exits the process.
	 */
	static boolean exitPressed = false;
	public static Handler mainHandler = new MainMessageHandler();
	/**
	 * Static reference to the most recently created instance, set at the start of onCreate.
	 */
	static Context activeContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activeContext = this;
		// requestWindowFeature must run before setContentView, or Android throws an
		// AndroidRuntimeException.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		// Must precede checkUpgrade, because the request carries versionName and the reply is
		// compared against versionCode.
		loadVersionInfo();
		checkUpgrade();
		setContentView(R.layout.cws_main_activity );
		bindViews();
		setClickListeners();
		// RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha; images are cached in
		// memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
 
	@Override
	protected void onResume() {
		Log.d(TAG, "onResume()");
		// Cleared so the first home-page reply after a resume does a full refresh rather than a
		// status-only one.
		timerTicked = false;
		// Reread on every resume so carId matches the shared login state before the home request
		// and any button press.
		loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		carId = loginInfo.getCar_id();
		requestHomePageData();
		// Each resume builds a new Timer, and onPause cancels it, so one pause/resume pair leaves
		// only one timer running.
		startTimer();
		super.onResume();
		MobclickAgent.onResume(this);
	}
	boolean timerTicked = false;

	/**
	 * Tag 1 tells onRightButtonClick to dial the service number; it shares the serviceDialog field
	 * with showAddCarDialog.
	 */
	private void showServiceDialog(){
    	serviceDialog = new CustomDialog(this, R.style.dialog);
    	serviceDialog.setTitleText("400-1234-567");
    	serviceDialog.setCancelText("取消");
    	serviceDialog.setFindPswText("呼叫");
    	serviceDialog.setFindPswTag(1);
    	serviceDialog.setTitleSize(32.0f);
    	serviceDialog.setListener(this);
    	serviceDialog.show();
    }
	private void dialPhone(String phoneNum){
    	Uri uri = Uri.parse("tel:" + phoneNum);
    	Intent it = new Intent();
    	it.setAction(Intent.ACTION_DIAL);
    	// A direct call needs the phone-call permission granted; without it the dialer opens with the number.
    	if (checkCallingOrSelfPermission(android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
    		it.setAction(Intent.ACTION_CALL);
    	}
    	it.setData(uri);
    	startActivity(it);
    }
	
	private void bindViews(){
		sexIcon = (ImageView) findViewById(R.id.cws_my_sex);
		headIcon = (ImageView) findViewById(R.id.cws_my_head);
		msgButton = (ImageView) findViewById(R.id.cws_main_msg_bt);
		carManageButton = (ImageView) findViewById(R.id.cws_main_car_manger_bt);
		carEditButton = (ImageView) findViewById(R.id.cws_main_car_edit_bt);
		localButton = (ImageView) findViewById(R.id.cws_main_local_bt);
		armButton = (ImageView) findViewById(R.id.cws_main_setarm_bt);
		armToggleButton = (ImageView) findViewById(R.id.cws_main_set_unsetarm_bt);
		crawlButton = (ImageView) findViewById(R.id.cws_main_setcrawl_bt);
		headIcon.setOnClickListener(new IovMainClickListener(this));
		shopButton = (ImageView) findViewById(R.id.cws_main_shoping);
		nameText = (TextView) findViewById(R.id.cws_main_myname);
		nameText.setText("");
		carNameText = (TextView) findViewById(R.id.cws_main_mycar_name);
		carStatusText = (TextView) findViewById(R.id.cws_main_mycar_status_txt);
		equipStatusText = (TextView) findViewById(R.id.cws_main_eq_status_txt);
	}

	/**
	 * With bike_id 0 the status text is cleared. Otherwise car_status picks coloured HTML
	 * fragments: 0 offline, 1 online and armed, 2 online and disarmed, 3 device lost power. Any
	 * other code leaves statusText empty, which also clears the view. For example, 2 renders
	 * orange "online" followed by red "disarmed".
	 */
	private void updateCarStatus(HomePageDataRequestResult iovParsedData){
		String statusText = "";
		String color1 = "";
		String color2 = "";
		if(iovParsedData.bike_id == 0){
			carStatusText.setText("");
		}else{
			switch (iovParsedData.car_status) {
			case 0:
				color2 = "#0099f1";
				statusText = "<font size='10' color='" + color2 + "'>  " + "已离线" + "</font>";
				break;
			case 1:
				color1 = "#ff7200";
				color2 = "#00aa24";
				statusText = "<font size='10' color='" + color1 + "'>  " + "在线" + "</font>" + "<font size='10' color='" + color2 +"'>  " + "已设防" + "</font>";
				break;
			case 2:
				color1 = "#ff7200";
				color2 = "#fe3f3f";
				statusText = "<font size='10' color='" + color1 + "'>  " + "在线" + "</font>" + "<font size='10' color='" + color2 +"'>  " + "已撤防" + "</font>";
				break;
			case 3:
				color1 = "#ff7200";
				statusText = "<font size='10' color='" + color1 + "'>  " + "设备已掉电" + "</font>";
				break;
			default:
				break;
			}
			carStatusText.setText(Html.fromHtml(statusText));
		}
	}
	
	private void setClickListeners(){
		msgButton.setOnClickListener(this);
		carManageButton.setOnClickListener(this);
		carEditButton.setOnClickListener(this);
		localButton.setOnClickListener(this);
		armButton.setOnClickListener(this);
		armToggleButton.setOnClickListener(this);
		crawlButton.setOnClickListener(this);
		shopButton.setOnClickListener(this);
	}

	/**
	 * Tag 2 makes the right button open the car list so a car can be added.
	 */
	private void showAddCarDialog(){
    	serviceDialog = new CustomDialog(this, R.style.dialog);
    	serviceDialog.setTitleText("您未添加车辆，是否现在添加！");
    	serviceDialog.setCancelText("否");
    	serviceDialog.setFindPswText("是");
    	serviceDialog.setFindPswTag(2);
    	serviceDialog.setTitleSize(20.0f);
    	serviceDialog.setListener(this);
    	serviceDialog.show();
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch(v.getId()){
		case R.id.cws_main_shoping:
			showServiceDialog();
			break;
		case R.id.cws_main_msg_bt:
			intent.setClass(this, MsgListActivity.class);
			startActivity(intent);
			break;
		case R.id.cws_main_car_manger_bt:
			intent.setClass(this, MyCarListActivity.class);
			startActivity(intent);
			break;
		case R.id.cws_main_car_edit_bt:
			if(carId == 0){
				showAddCarDialog();
			}else{
				intent.setClass(this, EditCarActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.cws_main_local_bt:
			if(carId == 0){
				showAddCarDialog();
			}else{
				intent.setClass(this, VehiclePositioningActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.cws_main_setarm_bt:
			if(carId == 0){
				showAddCarDialog();
			}else{
				intent.setClass(this, AlertSettingActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.cws_main_set_unsetarm_bt:
			if(carId == 0){
				showAddCarDialog();
			}else{
				intent.setClass(this, SetUnsetDefenceActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.cws_main_setcrawl_bt:
			intent.setClass(this, MapOfflineActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * Both arguments are in milliseconds: the first run comes after 10 s, then one run every 10 s.
	 */
	private void startTimer() {
		
		IovMainDelayTask delayTask = new IovMainDelayTask(this);
		timer = new Timer();
		timer.schedule(delayTask, 10 * 1000, 10 * 1000);
	}
	
	/**
	 * A cancelled Timer cannot be scheduled again, which is why startTimer always creates a fresh
	 * one.
	 */
	private void stopTimer() {
		Log.d(TAG, "stoptimer()");
		
		if(timer != null) {
			timerTicked = false;
			timer.cancel();
		}
	}
	
	/**
	 * Sent with an empty token, since the version check is a public call; the reply is handled in
	 * the UpgradeRequestResult branch of onReplyValidData.
	 */
	private void checkUpgrade() {
		UpgradeRequest upgradeRequest = new UpgradeRequest("", "90133968", "public", "version", 
				DeviceInfo.currentTimeSeconds(), versionName);
		UpgradeRequestResult result = new UpgradeRequestResult();
		ServerRequest serverRequest = new ServerRequest(upgradeRequest, result, this);
		
		ServerRequestManager mgr = ServerRequestManager.getServerRequestManager();
		mgr.requestData(this, serverRequest);		
	}
    @SuppressLint("InflateParams")
	static void showUpgradeDialog(Context context, UpgradeInfo upgradeInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.usersetting_softupdate) + ": " + upgradeInfo.currentVersionName + " -> " + upgradeInfo.newVersionName);

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.soft_updateinfo_txt, null);
        TextView txtContent = (TextView)layout.findViewById(R.id.soft_update_custom_dialog_conten);
        txtContent.setText(upgradeInfo.description);
        builder.setView(layout);
        
        builder.setPositiveButton(
        		context.getResources().getString(R.string.usersetting_softdownload), 
        		new UpgradeDownloadListener(context, upgradeInfo));
        		
        // 非强制升级，可以点击按钮取消
        if(upgradeInfo.forceUpgrade != 1){
       		builder.setNegativeButton(
       				context.getResources().getString(R.string.usersetting_cance), 
       				new DismissDialogListener());
        } 
		builder.setCancelable(false);
		AlertDialog upgradeDialog = builder.create(); 
		upgradeDialog.setOnKeyListener(   
		        new BackKeyListener()   
		); 
		upgradeDialog.show();
	}
	
	/**
	 * 获取本地的版本名称和版本号
	 */
	private void loadVersionInfo() {
		try {
			this.versionCode = this.getApplication().getPackageManager().getPackageInfo(this.getApplication().getPackageName(), 0).versionCode;
			versionName = this.getApplication().getPackageManager().getPackageInfo(this.getApplication().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Passes the target as "url" and "title" extras for WebViewActivity to read.
	 */
	private void openWebView(String url, String title) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", title);
		intent.putExtras(bundle);
		intent.setClass(this, WebViewActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Rereads login info for the current access token; the reply comes back as
	 * HomePageDataRequestResult.
	 */
	protected void requestHomePageData() {
		loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		IovBaseRequest homeRequest = new IovBaseRequest(loginInfo.getToken().access_token, "90133968", "user", "index", DeviceInfo.currentTimeSeconds());
		HomePageDataRequestResult result = new HomePageDataRequestResult();
		ServerRequest serverRequest = new ServerRequest(homeRequest, result, this);
		
		ServerRequestManager mgr = ServerRequestManager.getServerRequestManager();
		mgr.requestData(this, serverRequest);
	}
	
	@Override
	public void onReplyValidData(RequestResult result) {
		if(result instanceof HomePageDataRequestResult) {
			HomePageDataRequestResult homeData = (HomePageDataRequestResult) result;

				// The message icon switches to its "new" variant whenever the count of new
				// messages is above 0.
				if (homeData.message_new > 0) {
					msgButton.setImageResource(R.drawable.cws_main_msg_bt_new);
				} else {
					msgButton.setImageResource(R.drawable.cws_main_msg_bt);
				}
				// A reply that arrives while timerTicked is true refreshes only the car status and
				// leaves name, icons, stored profile and carId untouched.
				if (!timerTicked) {
					nameText.setText(homeData.nickname);
					carNameText .setText(homeData.mark);
					updateCarStatus(homeData);
					if(homeData.sex != null && homeData.sex.equalsIgnoreCase("女")) {
						sexIcon .setImageResource(R.drawable.cws_sex_w);
					} else {
						sexIcon.setImageResource(R.drawable.cws_sex_m);
					}
					PrefsStore.setSex(this, homeData.sex);
					// carId is written back into the shared LoginInfo, so the next onResume reads
					// the server's value.
					carId = homeData.bike_id;
					loginInfo.setCar_id(carId);
					AppLog.log(TAG, "car_id"+carId);
					PrefsStore.setNickName(this, homeData.nickname);
					// A non-empty avatar path is stored. An empty or null one is handled below,
					// where the stored path is reset.
					if (homeData.avatar != null && !"".equals(homeData.avatar)) {
						PrefsStore.setIconPath(this, homeData.avatar);
					}

					Log.v(TAG, "get homepage data success, so update user icon at " + homeData.avatar);
					// A blank avatar resets the stored icon path and clears both image-loader
					// caches before setUserIcon is called with that blank value.
					if (homeData.avatar != null && !"".equals(homeData.avatar.trim())) {
						DeviceInfo.setUserIcon(this, headIcon, homeData.avatar);
					} else {
						Log.i(TAG, "clear image cache ...");
						PrefsStore.setIconPath(this, "");
						imageLoader.clearMemoryCache();
						imageLoader.clearDiskCache();
						DeviceInfo.setUserIcon(this, headIcon, homeData.avatar);
					}
				} else {
					updateCarStatus(homeData);
				}
		} else if(result instanceof UpgradeRequestResult) {
			
			SharedPreferences sp = null;
			UpgradeRequestResult upgradeResult = (UpgradeRequestResult) result;
			// Combines the server's version fields with the locally read versionCode and
			// versionName.
			upgradeInfo = new UpgradeInfo(upgradeResult.version_code, upgradeResult.version, upgradeResult.version_desc, upgradeResult.file_path, this.versionCode, this.versionName, upgradeResult.is_force);
			Log.i("UpgradeCheck", "apkinfo: verCode=" +upgradeResult.version_code+ ", verName="+upgradeResult.version + ", desc="+upgradeResult.version_desc + ", url="+upgradeResult.file_path+", is_force="+upgradeResult.is_force);
			Log.i("UpgradeCheck", "current apkinfo: verCode=" +this.versionCode+ ", verName="+this.versionName);
						
			// A screen left before the reply came has no window left for the dialog.
			if(upgradeInfo.newVersionCode > upgradeInfo.currentVersionCode && !isFinishing()) {
				boolean upgrade = false;
				sp = getSharedPreferences(checkTimeKey, MODE_PRIVATE);
				long checktime = sp.getLong(checkTimeKey, 0);
				long nowtime = System.currentTimeMillis();
				// A forced upgrade always prompts. Otherwise the prompt shows at most once per 24
				// h (86,400,000 ms). Example: a reminder 23 h ago gives a diff of 82,800,000,
				// which is not above the limit, so the prompt is skipped.
				if(upgradeInfo.forceUpgrade == 1){
					upgrade = true;
				} else {
					long diff = nowtime - checktime;
					// 不是强制升级，在一天内只提醒一次。
					if(diff > 24 * 3600 * 1000) {						
						// The time is stored only when a reminder is actually shown. commit writes
						// synchronously.
						sp.edit().putLong(checkTimeKey, nowtime).commit();
						upgrade = true;
					}else{
						Log.d(TAG, "ignore to reminder upgrade");
					}
				}
				
				if(upgrade){
					showUpgradeDialog(this, upgradeInfo);
				}
			}
		}
	}
	
	@Override
	public void onReplyFailedResult(RequestResult jsonObject) {
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed errorReason) {
	}
	@Override
	public void onRightButtonClick(View view) {
		if((Integer) view.getTag() == 1){
			dialPhone("4001234567");
		}else{
			Intent intent = new Intent();
			intent.setClass(this, MyCarListActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onLeftButtonClick(View view) {
	}

	@Override
	protected void onDestroy() {
		stopTimer();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		stopTimer();
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Two back presses are needed to exit: the first shows a hint and posts message 0 to
	 * mainHandler after 2000 ms, and a second press while exitPressed is still true calls
	 * System.exit(0). Back is reported as consumed; other keys go to the default handling.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(!exitPressed){
				
				exitPressed = true;
				Toast.makeText(IOVMainActivity.this, "再按一次后退键退出安骑行", Toast.LENGTH_SHORT).show();
				mainHandler.sendEmptyMessageDelayed(0, 2000);
			}else{
				Log.e(TAG, "exit application");
				System.exit(0);
			}
		}else{
			return super.onKeyUp(keyCode, event);
		}
		return true;
	}




}
