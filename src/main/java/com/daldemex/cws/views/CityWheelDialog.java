/*
 * A two-wheel province and city picker. The themed constructor sets the layout, opens a RegionDao
 * and reads the login info. initViews binds the views and calls loadProvinces, which wraps a local
 * query in a result object and passes it to onReplyValidData, the same method that handles server
 * replies. That method decides by result type which wheel to fill. Provinces fill the left wheel
 * and then load their cities; cities fill the right wheel. Turning the province wheel reloads its
 * cities. OK reports both names joined by two spaces, plus both region ids.
 */
package com.daldemex.cws.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.City2DataRequestResult;
import com.daldemex.cws.dataparse.datatype.CityDataRequest;
import com.daldemex.cws.dataparse.datatype.CityDataRequestResult;
import com.daldemex.database.Region;
import com.daldemex.database.RegionDao;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.util.ArrayList;
import java.util.List;

public class CityWheelDialog extends Dialog implements View.OnClickListener,RequestCallback{

	/**
	 * 请求返回的数据
	 */
	private List<Region> cities = new ArrayList<Region>();
	private LocationSelectionListener selectionListener;
	private CityViewClickListener clickListener;
	private TextView cancelText;
	private TextView okText;
	/**
	 * -1 means no default. setSelection must run before initViews, because the loading steps read
	 * these values.
	 */
	private int selectedProvince = -1;
	private int selectedCity = -1;
	private WheelView provinceWheel;
	private WheelView cityWheel;

	/**
	 * 城市选择对话框
	 * 
	 * @param context
	 */
	public CityWheelDialog(Context context) {
		super(context);
	}

	/**
	 * 城市选择对话框
	 * 
	 * @param context
	 * @param theme
	 */
	public CityWheelDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setContentView(R.layout.citywheel_dialog_layout);
		// loadProvinces and loadCities read regions from this dataSource.
		dataSource = new RegionDao(this.context);
		loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
	}

	/**
	 * 设置默认城市id码
	 * @param provinceId
	 * @param cityId
	 */
	public void setSelection(int provinceId, int cityId) {
		this.selectedProvince = provinceId;
		this.selectedCity = cityId;
	}
	
	/**
	 * The reply arrives as a CityDataRequestResult, so onReplyValidData handles it in the province
	 * branch.
	 */
	private void requestProvinces(){
		CityDataRequest request = new CityDataRequest(loginInfo.getToken().access_token, "YOUR_CLIENT_ID", "user", "region",
				DeviceInfo.currentTimeSeconds(), 1, 0);
		CityDataRequestResult result = new CityDataRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(context, serverRequest);
	}
	
	private void requestCities(int regionId,int parentId){
		// Reads the login info again on each call instead of using the copy made in the
		// constructor.
		loginInfo = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();
		CityDataRequest request = new CityDataRequest(
				loginInfo.getToken().access_token, "YOUR_CLIENT_ID",
				"user", "region", DeviceInfo.currentTimeSeconds(), regionId, parentId);
		// The City2DataRequestResult type makes the reply go to the city branch of
		// onReplyValidData.
		City2DataRequestResult result = new City2DataRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(context,
				serverRequest);
	}

	/**
	 * 城市选择对话框
	 * 
	 * @param context
	 * @param cancelable
	 * @param cancelListener
	 */
	public CityWheelDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * 城市选择监听器
	 * 
	 */
	public interface LocationSelectionListener {
		/**
		 * 选择城市
		 * 
		 * @param cityName
		 */
		public void onLocationSelected(String cityName);

		/**
		 * 
		 * @param provinceId
		 * @param cityId
		 */
		public void onCitySelected(int provinceId, int cityId);

	}

	/**
	 * Replaced on every province load; its positions match provinceWheel.
	 */
	List<Region> provinces = new ArrayList<Region>();
	private CityWheelAdapter provinceAdapter;
	private CityWheelAdapter cityAdapter;
	private RegionDao dataSource;
	private Context context;
	private LoginInfo loginInfo;

	public void setSelectionListener(LocationSelectionListener listener) {
		this.selectionListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void initViews() {
		cancelText = (TextView) findViewById(R.id.citywheel_cance);
		okText = (TextView) findViewById(R.id.citywheel_OK);
		cancelText.setOnClickListener(this);
		okText.setOnClickListener(this);
		provinceWheel = (WheelView) findViewById(R.id.citywheel_city);
		cityWheel = (WheelView) findViewById(R.id.citywheel_city2);
		provinceWheel.setVisibleItems(5);
		cityWheel.setVisibleItems(5);
		provinceWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Reads the wheel's current item rather than newValue, and loads the children of
				// that province with type argument 1.
				loadCities(provinces.get(provinceWheel.getCurrentItem()).regionId, 1);
			}
		});
		loadProvinces();
	}

	private void loadProvinces() {
		CityDataRequestResult result = new CityDataRequestResult();
		// Runs synchronously and hands the result to the same handler a server reply would reach.
		result.data =  dataSource.queryChildRegions(1, 0);
		onReplyValidData(result);
	}

	final void loadCities(int provinceId,int regionType) {
		City2DataRequestResult result = new City2DataRequestResult();
		// Wrapping the query in City2DataRequestResult routes it to the city branch.
		result.data =  dataSource.queryChildRegions(provinceId, regionType);
		onReplyValidData(result);
	}

	public void setCancelText(String cancelText) {
		if (cancelText != null && this.cancelText != null) {
			this.cancelText.setText(cancelText);
		}
	}

	public void setClickListener(CityViewClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public interface CityViewClickListener {
		public void onViewClicked(View v);
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onViewClicked(v);
		}
		if (selectionListener != null && v.getId() == R.id.citywheel_OK) {
			// Joins the two names with two spaces, for example "A  B".
			String location = provinceAdapter.getItem(provinceWheel.getCurrentItem()) + "  "
					+ cityAdapter.getItem(cityWheel.getCurrentItem());
			selectionListener.onLocationSelected(location);
			// Each id is looked up by the same wheel position used for its name.
			selectionListener.onCitySelected(provinces.get(provinceWheel.getCurrentItem()).regionId,
					cities.get(cityWheel.getCurrentItem()).regionId);
		}
		dismiss();
	}

	int loadCount = 0;
	boolean hasLoaded = false;

	/**
	 * Returns the first position with a matching regionId, or -1 when nothing matches or the list
	 * is null.
	 */
	private int findPosition(int regionId, List<Region> regions) {
		if (regions != null) {
			for (int i = 0; i < regions.size(); i++) {
				if (regions.get(i).regionId == regionId) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * A failure leaves the wheels as they are.
	 */
	@Override
	public void onRequestFailed(ServerReply.RequestFailed requestFailed) {
		
	}

	@Override
	public void onReplyFailedResult(RequestResult requestResult) {
		
	}

	@Override
	public void onReplyValidData(RequestResult requestResult) {
		// The runtime type of the result decides which wheel gets filled.
		if (requestResult instanceof CityDataRequestResult) {
			CityDataRequestResult result = (CityDataRequestResult) requestResult;
			provinces = result.data;
			provinceAdapter = new CityWheelAdapter(provinces, provinces.size());
			provinceWheel.setAdapter(provinceAdapter);
			if (selectedProvince != -1) {
				// Both branches load the cities of the first province before the wheel moves to
				// the saved province.
				if(findPosition(selectedProvince, provinces)==0){
					loadCities(provinces.get(0).regionId, 1);
				}else{
					loadCities(provinces.get(0).regionId, 1);
				}
				provinceWheel.setCurrentItem(findPosition(selectedProvince, provinces));
			}else{
				// With no default province set, the first province and its cities are shown.
				provinceWheel.setCurrentItem(0);
				loadCities(provinces.get(0).regionId, 1);
			}
		}else if(requestResult instanceof City2DataRequestResult){
			City2DataRequestResult result = (City2DataRequestResult) requestResult;
			cities = result.data;
			cityAdapter = new CityWheelAdapter(cities, cities.size());
			cityWheel.setAdapter(cityAdapter);
			// Moves to the saved city when one is set and in this province; otherwise the first city.
			if (selectedCity != -1 && findPosition(selectedCity, cities) != -1) {
				cityWheel.setCurrentItem(findPosition(selectedCity, cities));
			}else{
				cityWheel.setCurrentItem(0);
			}
		}
	}
}
