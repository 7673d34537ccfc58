/*
 * Shows a Baidu map on which the user places, sizes and clears a vehicle fence, and keeps that
 * fence in step with the server. onCreate registers an SDK error receiver, then sets up the map, a
 * location client and the views, whose listeners read and write the package-private fields here.
 * Every resume fetches the stored fence. Setting or clearing returns a boo_id, which
 * requestOpResult polls until the server reports success or failure. All replies arrive in
 * onReplyValidData or the two failure callbacks, which branch on the result or request type.
 */
package com.daldemex.cws.vehiclefencing;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.Dot;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.FencingOpResultRequest;
import com.daldemex.cws.dataparse.datatype.FencingOpResultRequestResult;
import com.daldemex.cws.dataparse.datatype.FencingStateClearRequest;
import com.daldemex.cws.dataparse.datatype.FencingStateClearRequestResult;
import com.daldemex.cws.dataparse.datatype.FencingStateRequest;
import com.daldemex.cws.dataparse.datatype.FencingStateRequestResult;
import com.daldemex.cws.dataparse.datatype.FencingStateSetRequest;
import com.daldemex.cws.dataparse.datatype.FencingStateSetRequestResult;
import com.daldemex.cws.dataparse.datatype.VehiclePositionRequest;
import com.daldemex.cws.dataparse.datatype.VehiclePositionRequestResult;
import com.daldemex.cws.views.GeneralProgressDialog;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class VehicleFencingActivity extends Activity implements RequestCallback {

	/**
	 * Shows fence status text such as set, setting, failed or the tap prompt, written by the reply
	 * callbacks.
	 */
	private TextView titleDate;
	private Calendar calendar;

	private ImageButton backButton, menuButton, bellButton;
	/**
	 * Fields without private are package-private so the listener classes in this package can read
	 * and change them.
	 */
	LinearLayout menusLayout;
	RelativeLayout settingLayout;
	private Button clearButton;
	private Button locationButton, carLocationButton, offMapButton;
	RelativeLayout stateLayout;
	ImageButton vehicleOutButton, vehicleInButton;

	ImageButton zoomOutButton, zoomInButton;

	private MapView mapView;
	BaiduMap baiduMap;
	private InfoWindow centerInfoWindow, radiusInfoWindow;

	LocationClient locationClient;
	/**
	 * Cleared by the first location fix, so the map centers on the user only once and not on every
	 * later fix.
	 */
	boolean firstLocate = true;
	// 自定义定位图标
	private final BitmapDescriptor myLocationMarker = BitmapDescriptorFactory
			.fromResource(R.drawable.mylocation_marker);
	private LocationMode locationMode = LocationMode.NORMAL;

	private SDKReceiver sdkReceiver; // 用来监听百度MapSDK状态的接收器

	private LocationListener locationListener = new LocationListener();

	/**
	 * Created by the first vehicle-position reply and moved afterwards; set to null when a clear
	 * succeeds, because baiduMap.clear() has removed its overlay.
	 */
	private Marker vehicleMarker;
	private final BitmapDescriptor offlineCarMarker = BitmapDescriptorFactory

	.fromResource(R.drawable.car_offline_marker);
	private final BitmapDescriptor onlineCarMarker = BitmapDescriptorFactory

	.fromResource(R.drawable.car_online_marker);

	/**
	 * Serves as the flag that a fence center is on the map: MapClickListener,
	 * SetRadiusClickListener and showRadiusInfo all depend on whether it is null.
	 */
	Circle radiusCircle;
	private Dot centerDot;

	private BitmapDescriptor fencingMarker = BitmapDescriptorFactory
			.fromResource(R.drawable.fencing_mark);
	EditText radiusEdit;
	Button setRadiusButton;
	/**
	 * In meters, per the radius label; set to 500 by a map tap, from the edit box on submit, or
	 * from a fetched fence.
	 */
	int radius = 0; // 围栏半径

	/**
	 * Shown by each request method and dismissed by the reply handlers; during polling it stays up
	 * across repeated requests.
	 */
	private GeneralProgressDialog progressDialog;

	/**
	 * Ids of the latest set and clear operations, -1 until one starts; an op-result reply is
	 * matched against them to choose what to update.
	 */
	private int setBooId = -1, clearBooId = -1;
	/**
	 * 0 after the vehicle-in button is chosen and 1 after vehicle-out; requestSetFencing sends it,
	 * and a fetched fence overwrites it.
	 */
	int rangeType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_fencing_main);

		// These are the two action strings SDKReceiver tests for; onDestroy unregisters the
		// receiver.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("permission check error");
		intentFilter.addAction("network error");
		sdkReceiver = new SDKReceiver();
		registerReceiver(sdkReceiver, intentFilter);

		initMap();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the location updates started in initMap before the map view is released.
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		unregisterReceiver(sdkReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// Re-reads the stored fence on every resume, so the map and buttons reflect the server
		// after returning to this screen.
		requestFencingState();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Sets the map to zoom 15 without built-in controls, wires the load and tap listeners, and
	 * starts location updates that feed locationListener.
	 */
	private void initMap() {
		mapView = (MapView)findViewById(R.id.fencing_mapview);
		mapView.showZoomControls(false);
		mapView.showScaleControl(false);
		baiduMap = mapView.getMap();
		MapStatusUpdate statusUpdate = MapStatusUpdateFactory.zoomTo(15);
		baiduMap.setMapStatus(statusUpdate);
		baiduMap.setOnMapLoadedCallback(new MapLoadedListener(this));
		baiduMap.setOnMapClickListener(new MapClickListener(this));

		locationClient = new LocationClient(this); // 定位SDK实例化
		locationClient.registerLocationListener(locationListener);

		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, myLocationMarker));

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开GPS
		option.setCoorType("bd09ll"); // 设置返回的定位结果坐标系
		// Interval in milliseconds between fixes, so a fix arrives about once a second.
		option.setScanSpan(1000);
		locationClient.setLocOption(option); // 设置定位参数

		locationClient.start(); // 调用此方法开始定位
	}

	/**
	 * Binds views to listeners; menus, setting panel, state panel and zoom buttons start hidden,
	 * and clear stays disabled until a fence exists.
	 */
	private void initViews() {
		backButton = (ImageButton)findViewById(R.id.fencing_title_back);
		backButton.setOnClickListener(new BackClickListener(this));
		menuButton = (ImageButton)findViewById(R.id.fencing_title_menu);
		menuButton.setOnClickListener(new MenuToggleClickListener(this));
		titleDate = (TextView)findViewById(R.id.fencing_title_date);
		menusLayout = (LinearLayout)findViewById(R.id.fencing_menus);
		menusLayout.setVisibility(View.INVISIBLE);
		clearButton = (Button)findViewById(R.id.fencing_menus_clear);
		// Re-enabled only when a stored fence is loaded or a set succeeds.
		clearButton.setEnabled(false);
		clearButton.setOnClickListener(new ClearFencingClickListener(this));
		locationButton = (Button)findViewById(R.id.fencing_menus_location);
		locationButton.setOnClickListener(new LocateMeClickListener(this));
		carLocationButton = (Button)findViewById(R.id.fencing_menus_carlocation);
		carLocationButton.setOnClickListener(new CarLocationClickListener(this));
		offMapButton = (Button)findViewById(R.id.fencing_menus_offmap);
		offMapButton.setOnClickListener(new FencingOfflineMapListener(this));

		bellButton = (ImageButton)findViewById(R.id.fencing_bell);
		bellButton.setOnClickListener(new FencingPanelToggleListener(this));
		stateLayout = (RelativeLayout)findViewById(R.id.fencing_state);
		stateLayout.setVisibility(View.GONE);
		vehicleOutButton = (ImageButton)findViewById(R.id.fencing_vehicle_out);
		vehicleOutButton.setOnClickListener(new VehicleOutClickListener(this));
		vehicleInButton = (ImageButton)findViewById(R.id.fencing_vehicle_in);
		vehicleInButton.setOnClickListener(new VehicleInClickListener(this));

		zoomOutButton = (ImageButton)findViewById(R.id.mapview_zoomout);
		zoomOutButton.setVisibility(View.INVISIBLE);
		zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
		zoomInButton = (ImageButton)findViewById(R.id.mapview_zoomin);
		zoomInButton.setVisibility(View.INVISIBLE);
		zoomInButton.setOnClickListener(new ZoomInClickListener(this));

		progressDialog = new GeneralProgressDialog(this);

		settingLayout = (RelativeLayout)findViewById(R.id.fencing_setting);
		settingLayout.setVisibility(View.INVISIBLE);
		radiusEdit = (EditText)findViewById(R.id.fencing_setting_radius);
		radiusEdit.addTextChangedListener(new RadiusTextWatcher(this));
		setRadiusButton = (Button)findViewById(R.id.fencing_setting_setradius);
		setRadiusButton.setOnClickListener(new SetRadiusClickListener(this));
	}

	/**
	 * Pans to the point on every call, but adds the circle, red center dot and center info window
	 * only when no circle exists, so a later call just pans. radius must be set before calling,
	 * since it sizes the new circle.
	 */
	void showFencingCenter(LatLng centerPosition) {
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(centerPosition);
		baiduMap.animateMapStatus(update);

		if(radiusCircle == null) {
			CircleOptions circleOptions = new CircleOptions().center(centerPosition)
					.fillColor(Color.argb(0x32, 0x6B, 0x5F, 0xFF))
					.zIndex(9);

			DotOptions dotOptions = new DotOptions().center(centerPosition)
					.color(Color.rgb(0xFF, 0x32, 0x32))
					.zIndex(9);

			radiusCircle = (Circle)baiduMap.addOverlay(circleOptions);
			radiusCircle.setRadius(radius);

			centerDot = (Dot)baiduMap.addOverlay(dotOptions);
			centerDot.setRadius(10);

			View centerView = LayoutInflater.from(this).inflate(R.layout.fencing_center_infowindow, null);
			centerInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(centerView),
					centerPosition, -10, new HideInfoWindowListener(this));
			baiduMap.showInfoWindow(centerInfoWindow);
		}
	}

	/**
	 * Hides the radius editor, resizes the circle to radius and labels its center with the value;
	 * radiusCircle must be non-null, so it runs only after showFencingCenter. The window has no
	 * click listener, so tapping it does nothing.
	 */
	private void showRadiusInfo() {
		settingLayout.setVisibility(View.INVISIBLE);
		radiusCircle.setRadius(radius);
		TextView radiusView = (TextView)LayoutInflater.from(this).inflate(R.layout.fencing_radius_infowindow, null);
		// For example, radius 800 shows "围栏半径： 800米".
		radiusView.setText("围栏半径： " + radius + "米");
		radiusInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(radiusView),
				radiusCircle.getCenter(), -50, null);
		baiduMap.showInfoWindow(radiusInfoWindow);
	}

	/**
	 * Adds the vehicle marker on the first call and moves it afterwards, then animates the map to
	 * the car over 15 ms.
	 */
	private void showVehicleMarker(LatLng carPosition) {
		if(vehicleMarker == null) {
			MarkerOptions markerOptions = new MarkerOptions().position(carPosition).perspective(false).icon(onlineCarMarker).draggable(false);
			vehicleMarker = (Marker)baiduMap.addOverlay(markerOptions);
		} else
			vehicleMarker.setPosition(carPosition);


        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(carPosition);
		baiduMap.animateMapStatus(statusUpdate, 15);
	}

	/**
	 * Pushes each fix into the map's my-location layer and centers the map on the first fix only.
	 */
	public class LocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null && mapView != null) {
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius())
						// 不使用方向信息
						.direction(0)
						.latitude(location.getLatitude())
						.longitude(location.getLongitude())
						.build();
				baiduMap.setMyLocationData(locData);

				if(firstLocate) {
					firstLocate = false;
					MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
					baiduMap.animateMapStatus(statusUpdate, 15);
				}
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	public class SDKReceiver extends BroadcastReceiver {

		/**
		 * 监听 SDK key 验证以及网络异常广播
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("permission check error")) {
				Toast.makeText(context, "key 验证出错", Toast.LENGTH_LONG).show();
			}
			else if (action.equals("network error")) {
				Toast.makeText(context, "网络出错", Toast.LENGTH_LONG).show();
			} 
		}
	}

	/**
	 * Asks the server for the car's position with the logged-in token and car id; the reply
	 * dismisses the dialog and places the marker.
	 */
	final void requestVehiclePosition() {
		progressDialog.show();
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		VehiclePositionRequest vehicleRequest = new VehiclePositionRequest(loginInfo.getToken().access_token,
				"YOUR_APP_ID", "bike", "locate", DeviceInfo.currentTimeSeconds(), loginInfo.getCar_id());
        VehiclePositionRequestResult vehicleRequestResult = new VehiclePositionRequestResult();
        ServerRequest request = new ServerRequest(vehicleRequest, vehicleRequestResult, this);
        ServerRequestManager.getServerRequestManager().requestData(this, request);
	}

	@Override
    public void onReplyValidData(RequestResult result) {
		if(result instanceof VehiclePositionRequestResult) {
			progressDialog.dismiss();
			VehiclePositionRequestResult vehicleResult = (VehiclePositionRequestResult)result;
			showVehicleMarker(new LatLng(vehicleResult.data.lat, vehicleResult.data.lng));
		} else if(result instanceof FencingStateRequestResult) {
			// A stored fence exists: restore radius and mode, then draw it and enable clearing.
			progressDialog.dismiss();
			titleDate.setText("围栏报警已设置");
			FencingStateRequestResult fencingResult = (FencingStateRequestResult)result;
			// radius is set before showFencingCenter so that a newly drawn circle gets the stored
			// size.
			radius = (int)fencingResult.radius;
			rangeType = fencingResult.erange_type;
			vehicleInButton.setImageResource(rangeType == 0 ? R.drawable.fencing_enabled : R.drawable.fencing_disabled);
			vehicleOutButton.setImageResource(rangeType == 0 ? R.drawable.fencing_disabled : R.drawable.fencing_enabled);
			// Only the first coordinate is used; if a circle is already drawn, showFencingCenter
			// only pans, and showRadiusInfo resizes that existing circle.
			showFencingCenter(new LatLng(fencingResult.coordinates.get(0).lat, fencingResult.coordinates.get(0).lng));
			showRadiusInfo();
			clearButton.setEnabled(true);
		} else if(result instanceof FencingStateSetRequestResult) {
			// The set was accepted but not yet applied: its boo_id is kept and polling starts,
			// with the dialog left up.
			titleDate.setText("围栏报警设置中...");
			setBooId = ((FencingStateSetRequestResult)result).boo_id;
			requestOpResult(setBooId);
		} else if(result instanceof FencingStateClearRequestResult) {
			titleDate.setText("围栏报警参数清除中...");
			clearBooId = ((FencingStateClearRequestResult)result).boo_id;
			requestOpResult(clearBooId);
		} else if(result instanceof FencingOpResultRequestResult) {
			// op_result 0 re-polls the same id as soon as the reply arrives, with no delay; 1 is
			// success; any other value is failure. boo_id picks the set or clear outcome.
			FencingOpResultRequestResult opResult = (FencingOpResultRequestResult)result;
			if(opResult.op_result == 0) // 未处理请求
				requestOpResult(opResult.boo_id);
			else if(opResult.op_result == 1) { // 成功
				if(opResult.boo_id == setBooId) {
					progressDialog.dismiss();
					titleDate.setText("围栏报警已设置");
					clearButton.setEnabled(true);
					showRadiusInfo();
				} else if(opResult.boo_id == clearBooId) {
					progressDialog.dismiss();
					titleDate.setText("点击地图设置围栏中心");
					clearButton.setEnabled(false);
					// Both are nulled because clear() removes every overlay; a later map tap then
					// creates a fresh circle, and the next position reply creates a new marker.
					radiusCircle = null;
					vehicleMarker = null;
					baiduMap.clear();
				}
			} else { // 失败
				// Failure ends polling for that id; any circle already drawn stays on the map, so
				// the user can retry.
				progressDialog.dismiss();
				if(opResult.boo_id == setBooId) {
					titleDate.setText("围栏报警设置失败");
					Toast.makeText(getApplicationContext(), "围栏报警设置失败,请重试", Toast.LENGTH_SHORT).show();
				} else if(opResult.boo_id == clearBooId) {
					titleDate.setText("围栏报警清除失败");
					Toast.makeText(getApplicationContext(), "围栏参数清除失败,请重试", Toast.LENGTH_SHORT).show();
				}
			}
		}
    }

    @Override
    public void onReplyFailedResult(RequestResult result) {
		// Any failed reply dismisses the dialog, then the type of the original request picks the
		// message.
		progressDialog.dismiss();
		if(result.request instanceof FencingStateRequest) {
			RequestFailResult failResult = (RequestFailResult)result;
			// Code 3 only resets the prompt; other codes also toast that fetching the fence
			// failed.
			if(failResult.error_code == 3) {
				titleDate.setText("点击地图设置围栏中心");
			} else {
				titleDate.setText("点击地图设置围栏中心");
				Toast.makeText(getApplicationContext(), "获取围栏设置信息失败", Toast.LENGTH_SHORT).show();
			}
		} else if(result.request instanceof FencingStateSetRequest) {
			Toast.makeText(getApplicationContext(), "围栏参数设置失败", Toast.LENGTH_SHORT).show();
		} else if(result.request instanceof VehiclePositionRequest) {
			Toast.makeText(getApplicationContext(), "车辆位置获取失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
    public void onRequestFailed(ServerReply.RequestFailed result) {
		progressDialog.dismiss();
    }

	/**
	 * Sends radiusCircle's center with radius and rangeType; radiusCircle must be non-null, which
	 * SetRadiusClickListener checks. The center goes out as longitude then latitude, e.g.
	 * "116.4,39.9" for latitude 39.9 and longitude 116.4.
	 */
	final void requestSetFencing() {
		progressDialog.show();
		LatLng center = radiusCircle.getCenter();
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		FencingStateSetRequest setRequest = new FencingStateSetRequest(

				loginInfo.getToken().access_token, "YOUR_APP_ID", "bike",
				"setErange", DeviceInfo.currentTimeSeconds(), loginInfo.getCar_id(), rangeType, 1, radius,
				center.longitude + "," + center.latitude);
        FencingStateSetRequestResult setResult = new FencingStateSetRequestResult();
        ServerRequest request = new ServerRequest(setRequest, setResult, this);
        ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), request);
	}

	/**
	 * Fetches the stored fence; a valid reply draws it, and a failure reply resets the title to
	 * the tap prompt.
	 */
	private void requestFencingState() {
		progressDialog.show();
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		FencingStateRequest stateRequest = new FencingStateRequest(

				loginInfo.getToken().access_token, "YOUR_APP_ID", "bike",
				"showErange", DeviceInfo.currentTimeSeconds(), loginInfo.getCar_id());
        FencingStateRequestResult stateResult = new FencingStateRequestResult();
        ServerRequest request = new ServerRequest(stateRequest, stateResult, this);
        ServerRequestManager.getServerRequestManager().requestData(this, request);

	}

	/**
	 * Starts a clear on the server; the reply's boo_id is saved in clearBooId and polled like a
	 * set.
	 */
	final void requestClearFencing() {
		progressDialog.show();
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		FencingStateClearRequest clearRequest = new FencingStateClearRequest(

				loginInfo.getToken().access_token, "YOUR_APP_ID", "bike",
				"clearErange", DeviceInfo.currentTimeSeconds(), loginInfo.getCar_id());
        FencingStateClearRequestResult clearResult = new FencingStateClearRequestResult();
        ServerRequest request = new ServerRequest(clearRequest, clearResult, this);
        ServerRequestManager.getServerRequestManager().requestData(this, request);

	}

	/**
	 * Polls the outcome of the set or clear with this booId; each pending reply calls this again,
	 * so polling runs until op_result is nonzero or a request fails.
	 */
	private void requestOpResult(int booId) {
		progressDialog.show();
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		FencingOpResultRequest opRequest = new FencingOpResultRequest(

				loginInfo.getToken().access_token, "YOUR_APP_ID", "bike",
				"getErange", DeviceInfo.currentTimeSeconds(), booId);
        FencingOpResultRequestResult opResult = new FencingOpResultRequestResult();
        ServerRequest request = new ServerRequest(opRequest, opResult, this);
        ServerRequestManager.getServerRequestManager().requestData(this, request);
	}
}
