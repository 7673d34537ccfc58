/*
 * Shows one vehicle's track for a time window on a Baidu map and plays it back. Each request
 * clears the map and all track state, then asks for positions from startTime to endTime. drawTrack
 * turns the positions into two parallel lists, routePoints and trackPoints, and adds markers and a
 * polyline. Playback builds one TrackSegmentAnimator per pair of neighbouring points, chains them
 * with setNext and starts only the first. The listeners use the shared playing flag, arrow marker
 * and info view to move the arrow and advance the chain. onActivityResult brings in new windows
 * and triggers a fresh request.
 */
package com.daldemex.cws.vehicletrack;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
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
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.commoncomponent.share.ShareHelper;
import com.daldemex.cws.dataparse.datatype.SectionTrackDateRequest;
import com.daldemex.cws.dataparse.datatype.SectionTrackDateRequestResult;
import com.daldemex.cws.views.GeneralProgressDialog;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.daldemex.commoncomponent.map.MapUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class VehicleTrackDetailActivity extends Activity {

	private static final String LOG_TAG = "VehicleTrack";

	private MapView mapView;
	BaiduMap baiduMap;
	private LocationReceiver locationListener = new LocationReceiver();// 百度地图定位接收器
	private LocationClient locationClient;
	private LocationMode locationMode = LocationMode.NORMAL;
	/**
	 * The first non-null location fix clears this flag, so the map is panned to the device
	 * position only once.
	 */
	boolean firstLocate = true;

	TextView snNoText;
	InfoWindow infoWindow;
	ShareHelper shareHelper;

	// 轨迹点
	private List<TrackPoint> trackPoints = new ArrayList<TrackPoint>();
	// 路线上的点
	private List<LatLng> routePoints = new ArrayList<LatLng>();

	// 起始点图标,结束点图标,警告点图标,不动点图标,轨迹箭头图标
	private BitmapDescriptor startIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.start_point);
	private BitmapDescriptor endIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.mark);
	private BitmapDescriptor warningIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.warning_point);
	private BitmapDescriptor stopIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.stop_point);
	private BitmapDescriptor arrowIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.forward);
	private int arrowHeight;
	private int arrowWidth;

	// 起始点,结束点,警告,不动,轨迹起始箭头标志,信息提示框
	Marker startMarker;
	Marker endMarker;
	/**
	 * Each warning marker maps to the index of its point in the reply, which is also its index in
	 * routePoints and trackPoints.
	 */
	HashMap<Marker, Integer> warningMarkers = new HashMap<Marker, Integer>();
	/**
	 * Same mapping for stop markers.
	 */
	HashMap<Marker, Integer> stopMarkers = new HashMap<Marker, Integer>();
	/**
	 * The first startPlay after a clear creates the arrow marker, which is shared with the
	 * animation listeners. It is set back to null whenever the map overlays are cleared.
	 */
	Marker arrowMarker;
	View infoView;

	// 地图控制
	ImageButton zoomOutButton;
	ImageButton zoomInButton;
	ImageButton stopToggleButton;
	ImageButton warningToggleButton;
	ImageButton dateToggleButton;
	int dateToggleMarginTop;
	ImageButton playButton;

	// 轨迹播放
	int currentIndex = -1;
	/**
	 * The animation listeners read this on every frame and at each segment end. When it is false
	 * they neither move the arrow nor start the next segment.
	 */
	boolean playing = false;
	/**
	 * Segments of the current playback in route order. The list is empty after a reset or after
	 * the last segment finishes while playing.
	 */
	List<TrackSegmentAnimator> animators = new ArrayList<TrackSegmentAnimator>();

	private TextView infoTimeText;
	private TextView infoSpeedText;
	private TextView titleText;
	private ImageButton menuButton;
	private Button shareButton;
	private Button offMapButton;

	private Button defTimeButton;
	private Button selTimeButton;
	/**
	 * Both request codes return a new time window through onActivityResult and are handled the
	 * same way.
	 */
	static final int TIME_DEF_REQUEST_CODE = 1001;
	static final int GAP_SEL_REQUEST_CODE = 1002;

	RelativeLayout gapLayout;
	private TextView gapStartText;
	private TextView gapEndText;
	/**
	 * Window bounds are in seconds, not milliseconds; they are multiplied by 1000 before
	 * formatting.
	 */
	private long startTime;
	private long endTime;

	private final int[] pointColors = { -1442840371, -1442813813,
			-1442775169, -1442314232, -1441771893, -1441195664, -1437925246,
			-1435923678, -1435046400, -1434830965, -1433721600, -1429353216,
			-1426111232, -1426100556, -1429356944 };

	GeneralProgressDialog progressDialog;
	SectionTrackDateRequestResult trackResult;

	private SDKReceiver sdkReceiver;

	/**
	 * The views must be set up before the first request. requestTrackData clears the map and reads
	 * the toggle tags and text views that initViews fills in.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_track_detail);

		Drawable arrowDrawable = getResources().getDrawable(R.drawable.forward);
		arrowHeight = arrowDrawable.getIntrinsicHeight();
		arrowWidth = arrowDrawable.getIntrinsicWidth();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("permission check error");
		intentFilter.addAction("network error");
		sdkReceiver = new SDKReceiver();
		registerReceiver(sdkReceiver, intentFilter);

		initViews();
		// 计算默认轨迹结束时间(当前时间),开始时间为最近的一个小时
		endTime = Calendar.getInstance().getTimeInMillis() / 1000;
		// The default window is the last hour. With endTime = 1,000,000 s, startTime becomes
		// 1,000,000 − 3,600 = 996,400 s.
		startTime = endTime - 60 * 60;
		requestTrackData();
	}

	/**
	 * Turns the warning and stop toggles back to their off icon and false tag, and the play button
	 * to its play icon. It relies on initViews having set a Boolean tag on both toggles; the
	 * markers themselves are not touched here.
	 */
	private void resetControls() {
		boolean warningVisible = (Boolean) warningToggleButton.getTag();
		if (warningVisible) {
			warningToggleButton
					.setBackgroundResource(R.drawable.track_warning_off);
			warningToggleButton.setTag(false);
		}
		boolean stopVisible = (Boolean) stopToggleButton.getTag();
		if (stopVisible) {
			stopToggleButton.setBackgroundResource(R.drawable.track_stop_off);
			stopToggleButton.setTag(false);
		}
		playButton.setBackgroundResource(R.drawable.track_play_on);
	}

	/**
	 * Wires each view to its listener and starts the location client. It must run once before any
	 * other method touches the map, buttons or info view.
	 */
	private void initViews() {
		snapshot = null;
		progressDialog = new GeneralProgressDialog(VehicleTrackDetailActivity.this);
		progressDialog.setCancelable(true);
		shareHelper = new ShareHelper(this);
		warningToggleButton = (ImageButton) findViewById(R.id.track_warning_toggle_btn);
		warningToggleButton.setTag(false);
		warningToggleButton
				.setOnClickListener(new WarningMarkerToggleListener(this));
		stopToggleButton = (ImageButton) findViewById(R.id.track_stop_toggle_btn);
		stopToggleButton.setTag(false);
		stopToggleButton.setOnClickListener(new StopMarkerToggleListener(this));
		snNoText = (TextView) findViewById(R.id.vehicle_track_sn_no);
		mapView = (MapView) findViewById(R.id.vehicle_track_detail_mapview);
		mapView.showZoomControls(false);
		mapView.showScaleControl(false);

		baiduMap = mapView.getMap();
		baiduMap.setOnMapLoadedCallback(new MapLoadedCallback(this));
		baiduMap.setOnMapStatusChangeListener(new MapStatusChangeListener(this));

		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		// 启用定位图层
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				locationMode, true, null));
		// 设置定位参数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a location fix every 1000 ms, but only the first fix moves the map.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();

		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));

		titleText = (TextView) findViewById(R.id.vehicle_track_detail_title_title);
		menuButton = (ImageButton) findViewById(R.id.vehicle_track_detail_title_menu);
		menuButton.setOnClickListener(new ToolbarToggleListener(this));

		menuLayout = (LinearLayout) findViewById(R.id.vehicle_track_detail_menus);
		menuLayout.setVisibility(View.GONE);
		shareButton = (Button) findViewById(R.id.vehicle_track_detail_menus_share);
		shareButton.setOnClickListener(new SnapshotClickListener(this));

		playButton = (ImageButton) findViewById(R.id.track_play_toggle_btn);
		playButton.setOnClickListener(new PlayToggleListener(this));

		offMapButton = (Button) findViewById(R.id.vehicle_track_detail_menus_offmap);
		offMapButton.setOnClickListener(new OfflineMapClickListener(this));

		gapLayout = (RelativeLayout) findViewById(R.id.vehicle_track_detail_gap);
		gapStartText = (TextView) findViewById(R.id.vehicle_track_detail_gap_start);
		gapEndText = (TextView) findViewById(R.id.vehicle_track_detail_gap_end);

		zoomOutButton = (ImageButton) findViewById(R.id.map_zoomout);
		zoomOutButton.setVisibility(View.INVISIBLE);
		zoomOutButton.setOnClickListener(new ZoomOutListener(this));
		zoomInButton = (ImageButton) findViewById(R.id.map_zoomin);
		zoomInButton.setVisibility(View.INVISIBLE);
		zoomInButton.setOnClickListener(new ZoomInListener(this));

		// The info view is inflated without a parent and is not added to the layout. The animation
		// listeners turn it into a bitmap for each info window, so text set on it shows in the
		// next window they build.
		infoView = LayoutInflater.from(this).inflate(R.layout.track_infoview,
				null);
		infoTimeText = (TextView) infoView.findViewById(R.id.track_info_time);
		infoSpeedText = (TextView) infoView.findViewById(R.id.track_info_speed);

		defTimeButton = (Button) findViewById(R.id.vehicle_track_def_time);
		defTimeButton.setOnClickListener(new OpenTimeDefListener(this));
		selTimeButton = (Button) findViewById(R.id.vehicle_track_sel_time);
		selTimeButton.setOnClickListener(new OpenGapSelListener(this));

		dateToggleButton = (ImageButton) findViewById(R.id.track_date_toggle_btn);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dateToggleButton
				.getLayoutParams();
		dateToggleMarginTop = layoutParams.topMargin;
		dateToggleButton.setOnClickListener(new PanelMarginToggleListener(this));
	}

	LinearLayout menuLayout;

	/**
	 * Pans the map to the first non-null fix. Later fixes do nothing because firstLocate is then
	 * false.
	 */
	public class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null && mapView != null && firstLocate) {
				firstLocate = false;
				LatLng latLng = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate mapUpdate = MapStatusUpdateFactory
						.newLatLng(latLng);
				baiduMap.animateMapStatus(mapUpdate);
			}
		}

		@Override
		public void onReceivePoi(BDLocation location) {
		}
	}

	/**
	 * Shows a long toast for each of the two SDK failure actions registered in onCreate.
	 */
	public class SDKReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("permission check error")) {
				Toast.makeText(context, "key 验证出错", Toast.LENGTH_LONG).show();
			} else if (action.equals("network error")) {
				Toast.makeText(context, "网络出错", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Appends the reply's positions to routePoints and trackPoints, which stay the same length
	 * with matching indexes. Because it only appends, the lists must be empty first, as
	 * requestTrackData leaves them.
	 */
	final void drawTrack(SectionTrackDateRequestResult result) {
		ArrayList<SectionTrackDateRequestResult.positions> positions = result.data.traces;
		int pointCount = positions.size();
		Log.i(LOG_TAG, "track point size:" + pointCount);
		for (int i = 0; i < pointCount; i++) {
			SectionTrackDateRequestResult.positions pos = positions.get(i);
			// 轨迹点经度/纬度,速度，(收集该点时的)时间
			LatLng point = MapUtils.gpsToBaidu(new LatLng(pos.lat, pos.lon));
			// The converted point is what the polyline, the markers and playback all use.
			routePoints.add(point); // 保存地图点
			trackPoints.add(new TrackPoint(point, new TrackPointInfo(pos.speed
					+ "", pos.trace_time))); // 保存轨迹点相关信息

			// With a single position only the start marker is placed, since the end-point test is
			// the else branch of this one.
			if (i == 0) { // 轨迹起始点
				MarkerOptions markerOptions = new MarkerOptions().position(point)
						.icon(startIcon).zIndex(9);
				startMarker = (Marker) (baiduMap.addOverlay(markerOptions));
			} else if (i == pointCount - 1) { // 轨迹终点
				MarkerOptions markerOptions = new MarkerOptions().position(point)
						.icon(endIcon).zIndex(9);
				endMarker = (Marker) (baiduMap.addOverlay(markerOptions));
			}
			// Warning and stop markers are added hidden and keyed by their point index; a point
			// can get both.
			if (pos.warning_code != 0) { // 添加警告点
				MarkerOptions markerOptions = new MarkerOptions().position(point)
						.icon(warningIcon).zIndex(9);
				Marker warningMarker = (Marker) (baiduMap
						.addOverlay(markerOptions));
				warningMarker.setVisible(false);
				warningMarkers.put(warningMarker, i);
			}
			if (pos.is_stoppostion == 1) { // 添加停止点
				MarkerOptions markerOptions = new MarkerOptions().position(point)
						.icon(stopIcon).zIndex(9);
				Marker stopMarker = (Marker) (baiduMap.addOverlay(markerOptions));
				stopMarker.setVisible(false);
				stopMarkers.put(stopMarker, i);
			}
		}
		// A polyline is added only for two or more points. With zero or one point, the map just
		// gets its markers and is then fitted to the points.
		if (pointCount > 1) {
			PolylineOptions polylineOptions = new PolylineOptions().width(6)
					.color(0xff05a901).points(routePoints);
			baiduMap.addOverlay(polylineOptions);
		}
		// 依据线路对地图尺寸进行调整,使整个轨迹全部显示在屏幕中
		MapUtils.fitMapToPoints(baiduMap, routePoints);
	}

	/**
	 * Moves the arrow across one segment, from one route point to the next, in 1000 ms at constant
	 * speed. Its evaluator and listeners are set again on every start. nextAnimator links it to
	 * the following segment, so the chain advances on its own.
	 */
	class TrackSegmentAnimator extends ValueAnimator {
		public TrackSegmentAnimator(LatLng start, LatLng end, TrackPointInfo info) {
			startLatLng = start;
			endLatLng = end;
			pointInfo = info;
		}

		private static final long ANIMATION_DURATION_MS = 1000;

		// 所属的界面,供动画监听器使用
		final VehicleTrackDetailActivity activity = VehicleTrackDetailActivity.this;

		// 动画开始,结束的屏幕位置
		PointF startPoint;
		/**
		 * Screen positions are taken each time the segment starts, so the arrow's angle matches
		 * the current zoom and pan.
		 */
		PointF endPoint;
		// 构造函数传入的地图(经纬度)位置
		LatLng startLatLng;
		private LatLng endLatLng;
		// 当前位置的信息
		private TrackPointInfo pointInfo;

		// 动画是否播放结束
		boolean finished = false;
		/**
		 * Null on the last segment, which the end listener takes as the end of playback.
		 */
		TrackSegmentAnimator nextAnimator = null;

		private void prepareAnimation() {
			// The projection is read at start rather than at construction, because the map may
			// have moved or zoomed since the chain was built.
			Projection proj = baiduMap.getProjection();
			startPoint = new PointF(proj.toScreenLocation(startLatLng));
			endPoint = new PointF(proj.toScreenLocation(endLatLng));

			// The shared info view shows the time and speed of the segment's starting point for
			// the whole segment.
			infoTimeText.setText("时间：" + pointInfo.traceTime);
			infoSpeedText.setText("速度：" + pointInfo.speed + " km/h");

			setDuration(ANIMATION_DURATION_MS);
			setObjectValues(startLatLng, endLatLng);
			setInterpolator(new LinearInterpolator());// 匀速移动
			setEvaluator(new LatLngEvaluator(this));
			// A resumed segment starts again, so the listeners of its earlier start are dropped
			// first; otherwise its end would start the next segment once per start.
			removeAllUpdateListeners();
			removeAllListeners();
			addUpdateListener(new AnimationUpdateListener(this));
			addListener(new AnimationStateListener(this));
		}

		@Override
		public void start() {
			prepareAnimation();
			super.start();
		}

		/**
		 * True once the end listener has run, including for a segment that finished while paused.
		 */
		public boolean isEnded() {
			return finished;
		}

		public void setNext(TrackSegmentAnimator anim) {
			nextAnimator = anim;
		}
	}

	/**
	 * One reply position with its converted location and display info; index i here matches index
	 * i in routePoints.
	 */
	public class TrackPoint {
		LatLng position;
		TrackPointInfo info;

		public TrackPoint(LatLng position, TrackPointInfo info) {
			this.position = position;
			this.info = info;
		}
	}

	/**
	 * Speed is kept as text, built by string concatenation from the numeric speed, and the trace
	 * time is kept as received.
	 */
	public class TrackPointInfo {
		String speed;
		String traceTime;

		public TrackPointInfo(String speed, String time) {
			this.speed = speed;
			this.traceTime = time;
		}
	}

	/**
	 * Only flips the flag and the icon. The running segment keeps animating to its end without
	 * moving the arrow or starting the next segment, and it is still marked finished.
	 */
	final void pausePlay() {
		playing = false;
		playButton.setBackgroundResource(R.drawable.track_play_on);
	}

	/**
	 * Drops all segments, so the next startPlay rebuilds them from routePoints. It also hides the
	 * arrow if one exists and removes the info view from the map view.
	 */
	private void resetPlayback() {
		playing = false;
		playButton.setBackgroundResource(R.drawable.track_play_on);
		menuLayout.setVisibility(View.INVISIBLE);
		animators.clear();
		if (null != arrowMarker) {
			arrowMarker.setVisible(false);
		}
		mapView.removeView(infoView);
	}

	/**
	 * If segments exist, resumes the first unfinished one; otherwise builds a fresh chain. With no
	 * route points it only shows a toast. Building: n points give n − 1 segments, where segment i
	 * runs from point i to point i + 1 with point i's info. For 3 points that is 0→1 and 1→2, with
	 * the first linked to the second and only the first started. A single point gives no segment.
	 */
	final void startPlay() {
		if (routePoints.isEmpty()) {
			Toast.makeText(getApplicationContext(), "当前没有轨迹可供播放",
					Toast.LENGTH_SHORT).show();
			menuLayout.setVisibility(View.INVISIBLE);
			return;
		}
		playing = true;
		playButton.setBackgroundResource(R.drawable.track_play_pause);

		// A non-empty list means this playback already created the arrow, so arrowMarker is not
		// null here.
		if (!animators.isEmpty()) {
			arrowMarker.setVisible(true);
			// 继续之前终止的轨迹动画
			int size = animators.size();
			for (int index = 0; index < size; index++) {
				TrackSegmentAnimator anim = animators.get(index);
				if (!anim.isEnded()) {
					anim.start();
					return;
				}
			}
			// If every segment has already ended, nothing is started.
			return;
		}

		// 首次开始播放,初始化轨迹动画
		if (null == arrowMarker) {
			// The centre anchor makes rotation turn the arrow about the track point.
			MarkerOptions markerOptions = new MarkerOptions()
					.position(routePoints.get(0)).icon(arrowIcon).zIndex(9);
			arrowMarker = (Marker) (baiduMap.addOverlay(markerOptions));
			arrowMarker.setAnchor(0.5f, 0.5f);
		} else {
			arrowMarker.setVisible(true);
			arrowMarker.setPosition(routePoints.get(0));
		}

		int pointSize = routePoints.size();
		for (int i = 0; i < pointSize - 1; i++) {
			animators.add(new TrackSegmentAnimator(routePoints.get(i),
					routePoints.get(i + 1), trackPoints.get(i).info));
		}
		for (int i = 0, size = animators.size(); i < size; i++) {
			if (i < size - 1) {
				animators.get(i).setNext(animators.get(i + 1));
			}
			if (i == 0) {
				animators.get(i).start();
			}
		}
	}

	/**
	 * Returns the angle the caller negates and passes to the arrow, computed from screen points
	 * where y grows downward. Straight up, from (0,0) to (0,−10), gives atan(0) = 0, negated to 0.
	 * Up-right to (10,−10) gives atan(−1) = −45, negated to 45. Straight down to (0,10) gives −0 −
	 * 180 = −180.
	 */
	final double calculateAngle(PointF from, PointF to) {
		float dx = to.x - from.x;
		float dy = to.y - from.y;
		double angle;
		// Horizontal moves skip the division by zero: 90 for rightward or no movement, −90 for
		// leftward.
		if (dy == 0) {
			angle = dx >= 0 ? 90 : -90;
		} else {
			// Math.atan only spans −90 to 90 degrees, so the sign of dy picks the half-turn below.
			angle = Math.atan(dx / dy) * 180 / Math.PI;
			if (dy < 0) {
				angle = -angle;
			} else {
				angle = -angle - 180;
			}
		}
		return angle;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Playback is reset while the map view is still alive, because resetPlayback removes the
		// info view from it.
		resetPlayback();
		locationClient.stop();
		mapView.onDestroy();
		unregisterReceiver(sdkReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}

	/**
	 * Last map snapshot delivered for sharing; null until one arrives.
	 */
	Bitmap snapshot;

	/**
	 * Clears everything left from the previous window, so the reply is drawn on an empty map with
	 * empty lists. It then shows the progress dialog and sends the request with the login token
	 * and car id for startTime to endTime.
	 */
	private void requestTrackData() {
		routePoints.clear();
		trackPoints.clear();
		animators.clear();
		// Removes every overlay, including all markers and the polyline, which is why the marker
		// maps are emptied next.
		baiduMap.clear();
		warningMarkers.clear();
		stopMarkers.clear();
		// The arrow was removed with the other overlays; the next playback makes a new one.
		arrowMarker = null;
		resetPlayback();
		resetControls();
		// Times are in seconds, so they are scaled to milliseconds for the formatter; for example,
		// 996,400 s becomes 996,400,000 ms.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日 HH:mm");
		gapStartText.setText("开始时间: "
				+ formatter.format(startTime * 1000));
		gapEndText.setText("结束时间: "
				+ formatter.format(endTime * 1000));
		progressDialog.show();
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();
		SectionTrackDateRequest sectionTrackDateRequest = new SectionTrackDateRequest(
				loginInfo.getToken().access_token, "APP_SECRET_KEY",
				"bike", "getTracks", DeviceInfo
						.currentTimeSeconds(), loginInfo.getCar_id(), startTime,
				endTime);
		SectionTrackDateRequestResult result = new SectionTrackDateRequestResult();
		ServerRequest serverRequest = new ServerRequest(
				sectionTrackDateRequest, result,
				new SectionTrackRequestCallback(this));
		ServerRequestManager.getServerRequestManager().requestData(this,
				serverRequest);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both screens return the window as "start" and "end" extras, which are compared directly
		// with startTime and endTime and so are in seconds too.
		if (TIME_DEF_REQUEST_CODE == requestCode || GAP_SEL_REQUEST_CODE == requestCode) {
			if (resultCode == RESULT_OK) {
				long newStartTime = data.getLongExtra("start", 0);
				long newEndTime = data.getLongExtra("end", 0);
				// Logs the window in force before any update.
				Log.w(LOG_TAG, "start: " + startTime + " ,end: " + endTime);
				// A missing extra reads as 0 and is ignored, and an unchanged window does not
				// trigger a new request.
				if ((0 != newStartTime) && (0 != newEndTime)
						&& ((startTime != newStartTime) || (endTime != newEndTime))) {
					startTime = newStartTime;
					endTime = newEndTime;
					requestTrackData();
				}
			}
		} else {
			// Any other request code belongs to the share flow.
			shareHelper.onActivityResult(requestCode, resultCode, data);
		}
	}
}
