/*
 * Shows the bike's last reported position and state on a Baidu map and asks the server again each
 * time the screen resumes. requestVehiclePosition sends a bike/locate request under a progress
 * dialog, and the reply comes back to one of the three RequestCallback methods. Only a valid
 * position reply is stored in positionResult, then shown by showVehicleState and drawVehicle. The
 * user's own position comes from a location client that LocationListener stops after each fix. The
 * MapView gets its resume, pause and destroy calls from the matching activity methods.
 */
package com.daldemex.cws.vehiclepositioning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.daldemex.commoncomponent.share.ShareHelper;
import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.VehiclePositionRequest;
import com.daldemex.cws.dataparse.datatype.VehiclePositionRequestResult;
import com.daldemex.cws.offlinemap.MapOfflineActivity;
import com.daldemex.cws.views.GeneralProgressDialog;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows where the current bike is (bike/locate) on a Baidu map, with its state: device online,
 * armed, speed, address and position time. The menu locates the user, goes back to the bike,
 * shares a snapshot of the screen or opens the offline maps.
 */
public class VehiclePositioningActivity extends Activity implements RequestCallback, View.OnClickListener {

	private MapView mapView;
	BaiduMap baiduMap;
	LocationClient locationClient;
	/**
	 * The three icons are built once with the activity and reused on every redraw; drawVehicle
	 * picks the online or offline car icon per reply.
	 */
	private final BitmapDescriptor myLocationMarker = BitmapDescriptorFactory
			.fromResource(R.drawable.mylocation_marker);
	private final BitmapDescriptor offlineCarMarker = BitmapDescriptorFactory
			.fromResource(R.drawable.car_offline_marker);
	private final BitmapDescriptor onlineCarMarker = BitmapDescriptorFactory
			.fromResource(R.drawable.car_online_marker);

	/** The whole screen, the title bar and the menu; MapSnapshotCallback draws the first two. */
	View viewLayout;
	View titleLayout;
	View menuLayout;

	private TextView titleDate;
	private TextView deviceStateText, vehicleStateText, speedText;
	private TextView poiNameText, timeText;

	/**
	 * Created in initViews; onActivityResult forwards every result to it, so it has to exist
	 * before any result comes back.
	 */
	ShareHelper shareHelper;
	private GeneralProgressDialog progressDialog;

	/** The last position reply; null until the first one arrives. */
	VehiclePositionRequestResult positionResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_positioning_main);

		initMap();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Location updates and the location layer are turned off before the map view itself is
		// destroyed.
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view has to follow the activity's resume and pause, as onPause below also does.
		mapView.onResume();
		// Runs on every resume, so coming back to the screen shows the bike's latest position.
		requestVehiclePosition();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share SDK's login pages report back here.
		shareHelper.onActivityResult(requestCode, resultCode, data);
	}

	private void initMap() {
		mapView = (MapView)findViewById(R.id.positioning_mapview);
		mapView.showZoomControls(false);
		mapView.showScaleControl(false);
		baiduMap = mapView.getMap();
		// Starting zoom level 15; the zoom buttons in onClick step in and out from there.
		baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
		// The user's own position is drawn in normal mode, so the map does not follow it, using
		// the custom marker loaded above.
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(LocationMode.NORMAL, true, myLocationMarker));

		// The client is started only by the locate button (LocateClickListener).
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new LocationListener());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll is Baidu's own latitude/longitude system, so fixes line up with the Baidu map
		// without conversion.
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
	}

	private void initViews() {
		viewLayout = findViewById(R.id.positioning_view);
		titleLayout = findViewById(R.id.positioning_title);
		ImageButton backButton = (ImageButton)findViewById(R.id.positioning_title_back);
		backButton.setOnClickListener(this);
		titleDate = (TextView)findViewById(R.id.positioning_title_date);
		ImageButton menuButton = (ImageButton)findViewById(R.id.positioning_title_menu);
		menuButton.setOnClickListener(this);

		ImageButton zoomInButton = (ImageButton)findViewById(R.id.map_zoomin);
		zoomInButton.setOnClickListener(this);
		ImageButton zoomOutButton = (ImageButton)findViewById(R.id.map_zoomout);
		zoomOutButton.setOnClickListener(this);

		deviceStateText = (TextView)findViewById(R.id.positioning_state_ofdevice);
		vehicleStateText = (TextView)findViewById(R.id.positioning_state_ofvehicle);
		speedText = (TextView)findViewById(R.id.positioning_state_speed);
		poiNameText = (TextView)findViewById(R.id.positioning_detail_poiname);
		timeText = (TextView)findViewById(R.id.positioning_detail_time);

		menuLayout = findViewById(R.id.positioning_menus);
		// The menu starts hidden; the title menu button toggles it and the offline-map entry hides
		// it again.
		menuLayout.setVisibility(View.GONE);
		Button shareButton = (Button)findViewById(R.id.positioning_menus_share);
		shareButton.setOnClickListener(new ShareClickListener(this));
		Button locationButton = (Button)findViewById(R.id.positioning_menus_location);
		locationButton.setOnClickListener(new LocateClickListener(this));
		Button carLocationButton = (Button)findViewById(R.id.positioning_menus_carlocation);
		carLocationButton.setOnClickListener(new CarLocationClickListener(this));
		Button offMapButton = (Button)findViewById(R.id.positioning_menus_offmap);
		// The offline-map, back, menu and zoom buttons share this activity's onClick, switched on
		// view id; share, locate and car location have their own listener objects.
		offMapButton.setOnClickListener(this);

		shareHelper = new ShareHelper(this);
		progressDialog = new GeneralProgressDialog(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.positioning_title_back:
			finish();
			break;
		case R.id.positioning_title_menu:
			// Toggle: VISIBLE becomes GONE, and GONE or INVISIBLE becomes VISIBLE.
			if (menuLayout.getVisibility() == View.VISIBLE)
				menuLayout.setVisibility(View.GONE);
			else
				menuLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.positioning_menus_offmap:
			Intent intent = new Intent();
			intent.setClass(this, MapOfflineActivity.class);
			startActivity(intent);
			// The menu is hidden as the offline map screen opens, so it is already closed when the
			// user returns.
			menuLayout.setVisibility(View.GONE);
			break;
		case R.id.map_zoomin:
			// Zooming goes through the map status because the built-in zoom controls are hidden in
			// initMap.
			baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
			break;
		case R.id.map_zoomout:
			baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
			break;
		default:
			break;
		}
	}

	/**
	 * Puts the bike marker (online or offline icon) at the last reported position and centres the
	 * map on it. Needs positionResult.
	 */
	final void drawVehicle() {
		// positionResult must be set; onReplyValidData assigns it before calling this, so any
		// other caller has to wait for the first valid reply.
		VehiclePositionRequestResult.Data data = positionResult.data;
		LatLng carPosition = new LatLng(data.lat, data.lng);
		// The icon follows the online state, so the marker (the only overlay here) is built again
		// on every call.
		baiduMap.clear();
		// is_online 1 picks the online icon; any other value, 0 included, picks the offline one.
		// The marker lies flat, without perspective, and cannot be dragged.
		MarkerOptions options = new MarkerOptions().position(carPosition)
				.icon(data.is_online == 1 ? onlineCarMarker : offlineCarMarker)
				.perspective(false).draggable(false);
		baiduMap.addOverlay(options);

		// The map is recentred on the bike after each valid reply; newLatLng moves only the
		// centre, keeping the user's zoom.
		MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(carPosition);
		baiduMap.animateMapStatus(statusUpdate, 15);
	}

	/**
	 * Fills the state texts from positionResult.
	 */
	private void showVehicleState() {
		VehiclePositionRequestResult.Data data = positionResult.data;
		// A null mark leaves the title date as it was, so the last shown mark stays.
		if (data.mark != null)
			titleDate.setText(data.mark);
		deviceStateText.setText(data.is_online == 1 ? "设备在线" : "设备离线");
		// 0 means disarmed, like prevent_status on the arm/disarm screen.
		vehicleStateText.setText(data.obd_status == 0 ? "已撤防" : "已设防");
		speedText.setText("速度：" + data.speed + " km/h");
		// A non-empty poi_address wins over address: poi_address "" with address "A" shows 地点：A,
		// and both null shows the label alone.
		String place = (data.poi_address != null && data.poi_address.length() > 0)
				? data.poi_address : data.address;
		poiNameText.setText("地点：" + (place == null ? "" : place));
		// A null locate_time shows the label with nothing after it.
		timeText.setText("时间：" + (data.locate_time == null ? "" : data.locate_time));
	}

	final void requestVehiclePosition() {
		// The dialog stays up until one of the three reply callbacks dismisses it.
		progressDialog.show();
		// Needs a logged-in session: the access token and the car id both come from the login
		// info.
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		// The request names the service bike and the action locate, is stamped with the current
		// time in seconds and targets the logged-in car.
		VehiclePositionRequest vehicleRequest = new VehiclePositionRequest(loginInfo.getToken().access_token,
				"YOUR_APP_ID", "bike", "locate", DeviceInfo.currentTimeSeconds(), loginInfo.getCar_id());
		VehiclePositionRequestResult vehicleRequestResult = new VehiclePositionRequestResult();
		// This activity is passed as the callback, so the reply comes back to onReplyValidData,
		// onReplyFailedResult or onRequestFailed.
		ServerRequest request = new ServerRequest(vehicleRequest, vehicleRequestResult, this);
		ServerRequestManager.getServerRequestManager().requestData(this, request);
	}

	@Override
	public void onReplyValidData(RequestResult result) {
		progressDialog.dismiss();
		// Only a position reply is kept, and it is stored first because both calls below read
		// positionResult rather than the argument.
		if (result instanceof VehiclePositionRequestResult) {
			positionResult = (VehiclePositionRequestResult)result;
			showVehicleState();
			drawVehicle();
		}
	}

	@Override
	public void onReplyFailedResult(RequestResult result) {
		progressDialog.dismiss();
		// A failed reply leaves the previous marker and texts on screen and only tells the user.
		Toast.makeText(getApplicationContext(), "车辆位置获取失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed result) {
		// A request that fails outright only closes the dialog, with no message shown.
		progressDialog.dismiss();
	}

	/**
	 * Shows each fix on the map's location layer and centres on it; the client is stopped after
	 * the fix, so the next locate click asks for a new one.
	 */
	public class LocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored.
			if (location != null && mapView != null) {
				// Direction is fixed at 0, and the accuracy circle takes the fix's radius.
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius())
						.direction(0)
						.latitude(location.getLatitude())
						.longitude(location.getLongitude())
						.build();
				baiduMap.setMyLocationData(locData);
				MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(
						new LatLng(location.getLatitude(), location.getLongitude()));
				baiduMap.animateMapStatus(statusUpdate, 15);
				// Stopping after the first usable fix means each start of the client shows one
				// position rather than following the user.
				locationClient.stop();
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
