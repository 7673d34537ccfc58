/*
 * Collects the details of a vehicle to add, fills a three-level car-type cascade from the server
 * and posts the add request. Text values are read from the edit views at submit time. Ids arrive
 * through the wheel-dialog callbacks and are held in fields until submitAddCar sends them. Every
 * request is created with this activity as its RequestCallback, so all replies return to
 * onReplyValidData, which dispatches on the result's class. Scan screens return their text through
 * onActivityResult into the device-number and IMEI fields.
 */
package com.daldemex.cws.usersettings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.AddCarRequest;
import com.daldemex.cws.dataparse.datatype.AddCarRequestResult;
import com.daldemex.cws.dataparse.datatype.CarTypeSelectRequest;
import com.daldemex.cws.dataparse.datatype.CarTypeSelectRequestResult;
import com.daldemex.cws.dataparse.datatype.CarTypeSelectRequestResult.CarTypeData;
import com.daldemex.cws.dataparse.datatype.GetCarInfoRequest;
import com.daldemex.cws.dataparse.datatype.GetCarInfoRequestResult;
import com.daldemex.cws.dataparse.datatype.SaveMyCarRequestResult;
import com.daldemex.cws.views.BikebrandWheelDialog;
import com.daldemex.cws.views.CityWheelDialog;
import com.daldemex.cws.views.DataWheelDialog;
import com.daldemex.cws.views.SpinnerAdapter;
import com.daldemex.cws.views.WheelItemSelectedListener;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements every listener and the request callback itself, so the dialogs, click listeners and
 * ServerRequestManager all call back into this one instance and share its fields.
 */
public class AddCarActivity extends Activity implements View.OnClickListener, BikebrandWheelDialog.BrandSelectionListener, CityWheelDialog.LocationSelectionListener, DataWheelDialog.DateSelectionListener, WheelItemSelectedListener, RequestCallback {
	
	/**
	 * Request codes for the two scan screens.
	 */
	static final int REQUEST_CODE_EQNO = 1;
	static final int REQUEST_CODE_IMEI = 2;
	
	private String title,type;
	private int carId;
	private LinearLayout cityLayout,brandLayout,scanLayout,imeiLayout;
	private TextView cityText,brandText,titleText;
	private ImageButton backButton;
	private ImageView scanImageView,imeiScanImageView;
	private Button addButton;
	private ArrayAdapter<String> brandAdapter,seriesAdapter;
	/**
	 * Licence plate prefixes shown in province order. The adapters and views that would display
	 * them are not wired up.
	 */
	private String[] plateProvinces = {"粤", "浙", "京", "沪", "川", "津", "渝", "鄂", "赣", "冀", "蒙", "鲁", "苏", "辽", "吉", "皖", "湘", "黑", "琼", "贵", "桂", "云", "藏", "陕", "甘", "宁", "青", "豫", "闽", "新", "晋"};
    private String[] plateLetters = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
    /**
     * Snapshots of the four edit fields, overwritten on each call to submitAddCar.
     */
    private String equipmentNo,imei,mark,serialNo;
    /**
     * Set by the selection and reply callbacks. Until then they are 0, the default for int fields.
     * submitAddCar sends cityCode, brandId and seriesId as they stand at that moment.
     */
    private int carTypeId,provinceId,cityCode,brandId,seriesId;
    /**
     * The three cascade levels. Each is replaced wholesale by a reply of its type and cleared when
     * a parent level changes. They start empty, so onConfirmSelection warns until a reply has
     * filled them.
     */
    private List<CarTypeData> firstLevelList=new ArrayList<CarTypeData>();
    private List<CarTypeData> secondLevelList=new ArrayList<CarTypeData>();
    private List<CarTypeData> thirdLevelList=new ArrayList<CarTypeData>();
    private DropDownItemAdapter levelOneAdapter,levelTwoAdapter,levelThreeAdapter;
    private EditText equipmentNoEdit,imeiEdit,markEdit,serialNoEdit;
    private TextView insuranceText,buyTimeText,unusedText;
    private DataWheelDialog dataDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cws_addcar_ac);
		super.onCreate(savedInstanceState);
		
		// Both helpers look views up in the layout set above, so they must run after
		// setContentView; otherwise findViewById finds nothing and returns null.
		initTitleBar();
		initInputViews();
	}

	/**
	 * Keeps the input views in fields for submitAddCar and onActivityResult. Passes this activity
	 * to the click listeners on the two scan icons and on the brand and city rows.
	 */
	private void initInputViews() {
		scanImageView = (ImageView)findViewById(R.id.cws_addcar_rqscan_img);
		scanImageView.setOnClickListener(new SnScanClickListener(this));
		equipmentNoEdit = (EditText)findViewById(R.id.cws_addcar_eqno);
		imeiEdit = (EditText)findViewById(R.id.cws_addcar_eqno_imei);
		markEdit = (EditText)findViewById(R.id.cws_addcar_eqno_mark);
		brandText = (TextView) findViewById(R.id.cws_addcar_eqno_brank);
		serialNoEdit = (EditText)findViewById(R.id.cws_addcar_eqno_no);
		cityText = (TextView)findViewById(R.id.cws_addcar_eqno_city);
		imeiScanImageView = (ImageView)findViewById(R.id.cws_addcar_rqscan_imei_img);
		imeiScanImageView.setOnClickListener(new ImeiScanClickListener(this));
		brandLayout = (LinearLayout)findViewById(R.id.cws_bikebrand_li);
		brandLayout.setOnClickListener(new AddCarBrandClickListener(this));
		cityLayout = (LinearLayout)findViewById(R.id.cws_aadcar_city_li);
		cityLayout.setOnClickListener(new AddCarCityClickListener(this));
	}

	/**
	 * The wheel opens on the brand with this id; -1 preselects none.
	 */
	protected void showBrandDialog(int brandId) {
		BikebrandWheelDialog brandDialog = new BikebrandWheelDialog(this, R.style.dialog);
		// The preselected id is set before initViews builds the wheel.
		brandDialog.setSelectedBrandId(brandId);
		brandDialog.initViews();
		brandDialog.setBrandListener(this);
		brandDialog.show();
	}

	private void initTitleBar() {
		ImageButton backBtn = (ImageButton)findViewById(R.id.title_back);
		backBtn.setImageResource(R.drawable.back);
		backBtn.setOnClickListener(new AddCarCloseClickListener(this));
		
		ImageButton rightImageBtn = (ImageButton)findViewById(R.id.title_right);
		rightImageBtn.setVisibility(View.GONE);
		
		TextView titleTxt = (TextView)findViewById(R.id.title_name);
		titleTxt.setText(R.string.usersetting_usercenter_addmycar);
		
		TextView rightTxt = (TextView)findViewById(R.id.title_right_txt);
		rightTxt.setVisibility(View.VISIBLE);
		// The right-hand text in the title bar acts as the submit control, and its listener is
		// given this activity.
		rightTxt.setText("添加");
		rightTxt.setOnClickListener(new AddCarSubmitClickListener(this));
	}

	/**
	 * type is the cascade level to fetch and fatherTypeId the id of the chosen parent entry. For
	 * example, requestCarTypes(3, 40) asks for the level-3 entries under parent 40.
	 * onReplyValidData files the reply by the type field the result carries.
	 */
	private void requestCarTypes(int type,int fatherTypeId){
		// Step 1. get the login information
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		// Step 2. send car type request
		CarTypeSelectRequest request = new CarTypeSelectRequest(loginInfo.getToken().access_token,
									"YOUR_APP_KEY", "car",
									"carType", DeviceInfo.currentTimeSeconds(),type,fatherTypeId);
		// A fresh result object is made for each request. The manager hands it back through this
		// callback, where its class selects the branch of onReplyValidData.
		CarTypeSelectRequestResult carTypeResult = new CarTypeSelectRequestResult();
		ServerRequest carTypeRequest = new ServerRequest(request, carTypeResult,this);
		ServerRequestManager.getServerRequestManager().requestData(this, carTypeRequest);
	}
	private void requestCarInfo(int carId) {
		// Step 1. get the login information
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		// Step 2. send car information request
		GetCarInfoRequest request = new GetCarInfoRequest(loginInfo.getToken().access_token,
				"YOUR_APP_KEY", "car", "info",
				DeviceInfo.currentTimeSeconds(), carId);
		GetCarInfoRequestResult carInfoResult = new GetCarInfoRequestResult();
		ServerRequest carInfoRequest = new ServerRequest(request, carInfoResult, this);
		ServerRequestManager.getServerRequestManager().requestData(this,
				carInfoRequest);
	}
	/**
	 * Package-private, so other classes in this package can trigger the submit. The text values
	 * are read now, while the ids are whatever the selection callbacks last stored. An
	 * AddCarRequestResult reply closes the screen, and a failure shows a toast.
	 */
	final void submitAddCar(){
		equipmentNo=equipmentNoEdit.getText().toString();
		imei=imeiEdit.getText().toString();
		mark=markEdit.getText().toString();
		brandText.getText().toString();
		serialNo=serialNoEdit.getText().toString();
		// Step 1. get the login information
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		// Step 2. send car add request
		AddCarRequest request = new AddCarRequest(loginInfo.getToken().access_token,"YOUR_APP_KEY",
				"bike", "add",DeviceInfo.currentTimeSeconds(),
				equipmentNo, imei, mark, serialNo,cityCode,brandId,seriesId);
		AddCarRequestResult carAddResult = new AddCarRequestResult();
		ServerRequest addCarRequest = new ServerRequest(request, carAddResult, this);
		ServerRequestManager.getServerRequestManager().requestData(this,
				addCarRequest);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking; each call here is paired with MobclickAgent.onPause in onPause.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onReplyValidData(RequestResult requestResult) {
		if(requestResult instanceof CarTypeSelectRequestResult){
			CarTypeSelectRequestResult carTypeResult=(CarTypeSelectRequestResult)requestResult;
			// Types 1 to 3 map to the first, second and third list. Any other type value, or null
			// data, leaves every list unchanged.
			switch (carTypeResult.type) {
			case 1:
				if(carTypeResult.data!=null){
					//1:品牌
					firstLevelList=carTypeResult.data;
					new SpinnerAdapter(this,firstLevelList);
				}
				break;
			case 2:
				if(carTypeResult.data!=null){
					//2:车系
					secondLevelList=carTypeResult.data;
					new SpinnerAdapter(this,secondLevelList);
				}
				break;
			case 3:
				if(carTypeResult.data!=null){
					//3:车型
					thirdLevelList=carTypeResult.data;
					new SpinnerAdapter(this,thirdLevelList);
				}
				break;
			}
		}else if(requestResult instanceof AddCarRequestResult){
				//添加车辆回复
			this.finish();
		}else if(requestResult instanceof GetCarInfoRequestResult){
			//获得车辆信息返回
			GetCarInfoRequestResult getCarInfoResult=(GetCarInfoRequestResult) requestResult;
			// Both lower levels are requested at once, from the stored brand and series ids. Their
			// replies may arrive in either order, since each lands in its own list by type.
			// carTypeId takes the stored model id directly.
			if(getCarInfoResult.data!=null){
				GetCarInfoRequestResult.CarInfo car=getCarInfoResult.data;
				carTypeId=car.ct_id;
				requestCarTypes(2,car.cb_id);
				requestCarTypes(3,car.serie_id);
				
				// Each date is shown only when the server sent a non-empty string. DeviceInfo
				// parses it and reformats it before display.
				if(car.car_buy_time!=null&&car.car_buy_time.length()>0){
					String buyTimeStr=DeviceInfo.formatDate(DeviceInfo.parseDate(car.car_buy_time));
					buyTimeText.setText(buyTimeStr);
				}
				if(car.car_insurance!=null&&car.car_insurance.length()>0){
					String insuranceStr=DeviceInfo.formatDate(DeviceInfo.parseDate(car.car_insurance));
					insuranceText.setText(insuranceStr);
				}
			}
		}else if(requestResult instanceof SaveMyCarRequestResult){
			this.finish();
		}
	}

	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if(bundle !=null){
			carId = bundle.getInt("car_id");
			title = bundle.getString("title");
			type = bundle.getString("type");
		}
	}


	@Override
	public void onReplyFailedResult(RequestResult requestResult) {
		// Only RequestFailResult carries a server error_msg to show; any other failed result is
		// dropped silently.
		if(requestResult instanceof RequestFailResult) {
			RequestFailResult failResult = (RequestFailResult)requestResult;
			Toast.makeText(AddCarActivity.this, failResult.error_msg, 1000).show();
		}
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed failedType) {
		// Connection failures show the same fixed message whatever failedType is, and leave the
		// form as it was.
		Toast.makeText(AddCarActivity.this, "服务器连接失败", 1000).show();
	}


	@Override
	public void onWheelItemSelected(AdapterView<?> adapter, View view,
			int position, long id,int type) {
		// type is the wheel level that changed. Choosing the level-1 entry at position 2 with
		// cb_id 15 calls requestCarTypes(2, 15) and empties levels 2 and 3. Stale series and
		// models then cannot be confirmed until the reply arrives. position must index the list
		// currently behind that wheel.
		switch(type){
		case 1:
			requestCarTypes(2,firstLevelList.get(position).cb_id);
			provinceId=firstLevelList.get(position).cb_id;
			
			// clear() empties the lists from earlier replies in place; the coming reply then
			// replaces the reference with new data.
			secondLevelList.clear();
			thirdLevelList.clear();
			new SpinnerAdapter(this,secondLevelList);
			break;
		case 2:
			requestCarTypes(3,secondLevelList.get(position).cb_id);
			
			thirdLevelList.clear();
			new SpinnerAdapter(this,thirdLevelList);
			break;
		case 3:
			// The last level only records the chosen model id, and nothing further is requested.
			carTypeId=thirdLevelList.get(position).cb_id;
			break;
			}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void onDateSelected(int year, int month, int day) {
	}

	@Override
	public void onDateChosen(String date, View view) {
		view.getId();
	}

	final void showCityDialog() {
        CityWheelDialog cityDialog = new CityWheelDialog(this, R.style.dialog);
        cityDialog.initViews();
        cityDialog.setSelectionListener(this);
        cityDialog.show();
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful scan changes a field; a cancelled one leaves the text as it was. The
		// scanner's text is read from the "result" extra, and the request code picks the
		// device-number or IMEI field.
		if(resultCode==RESULT_OK){
			Bundle bundle=data.getExtras();
			switch(requestCode){
			case REQUEST_CODE_EQNO:
				equipmentNoEdit.setText(bundle.getString("result"));
				break;
			case REQUEST_CODE_IMEI:
				imeiEdit.setText(bundle.getString("result"));
				break;
			}
		}
	}
	
	@Override
	public void onConfirmSelection(int id) {
		// id is the cascade level about to be confirmed. Levels 2 and 3 warn while their list is
		// still empty, meaning no parent was chosen or its reply has not arrived yet. Level 1 and
		// any other id pass without a check.
		switch (id) {
		case 2:
			if(secondLevelList.size()==0||secondLevelList.isEmpty()){
				Toast.makeText(AddCarActivity.this,"请您先选择品牌",1000).show();;
			}
			break;
		case 3:
			if(thirdLevelList.size()==0||thirdLevelList.isEmpty()){
				Toast.makeText(AddCarActivity.this,"请您先选择车系",1000).show();;
			}
			break;
		default:
			break;
	}
	}
	@Override
	public void onLocationSelected(String location) {
		// Only the displayed name is set here; the numeric ids arrive separately through
		// onCitySelected.
		cityText.setText(location);
	}
	
	@Override
	public void onBrandIdSelected(int brandId) {
		cityCode=brandId;
	}

	@Override
	public void onCitySelected(int provinceId, int cityId) {
		this.brandId=provinceId;
		this.seriesId=cityId;
	}
	
	@Override
	public void onBrandNameSelected(String brand) {
		brandText.setText(brand);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
