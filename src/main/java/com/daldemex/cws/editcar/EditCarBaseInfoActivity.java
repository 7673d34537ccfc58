/*
 * Edits a bike's base details: mark, brand, bike number and city. The caller passes the current
 * BikeInfo as the parcelable bikeinfo extra. initData reads it, and showBikeInfo fills the fields
 * after the base creation. Tapping the brand or city row opens a wheel dialog preselected with the
 * ids held in bikeInfo. The dialog callbacks write the chosen name into the view and the chosen id
 * back into bikeInfo. saveBaseInfo sends the values as a base save, and its reply closes the
 * screen.
 */
package com.daldemex.cws.editcar;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.alertsetting.BaseActivity;
import com.daldemex.cws.dataparse.datatype.BikeSaveRequest;
import com.daldemex.cws.dataparse.datatype.BikeSaveRequestResult;
import com.daldemex.cws.dataparse.datatype.GetBikeInfoRequestResult;
import com.daldemex.cws.views.BikebrandWheelDialog;
import com.daldemex.cws.views.CityWheelDialog;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

public class EditCarBaseInfoActivity extends BaseActivity implements
		View.OnClickListener, BikebrandWheelDialog.BrandSelectionListener,
		CityWheelDialog.LocationSelectionListener {

	EditText markInput;
	EditText bikeNoInput;

	private TextView brandView;
	private TextView cityView;

	private LinearLayout cityLayout;
	private LinearLayout brandLayout;

	/**
	 * Working copy of the bike's details from the caller; dialog callbacks overwrite its province,
	 * city and bb_id, so it holds the ids while the views hold only display names.
	 */
	GetBikeInfoRequestResult.BikeInfo bikeInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.cws_editcar_carbaseinfo_edit_ac);

		super.onCreate(savedInstanceState);

		showBikeInfo();

	}

	@Override
	public void initTitleBar() {
		ImageButton titleLeft = (ImageButton) this
				.findViewById(R.id.title_back);
		titleLeft.setVisibility(View.GONE);

		TextView titleLeftText = (TextView) this
				.findViewById(R.id.title_left_text);
		titleLeftText.setText("取消");
		titleLeftText.setVisibility(View.VISIBLE);
		titleLeftText.setOnClickListener(new EditCarInfoBackClickListener(this));

		ImageButton rightButton = (ImageButton) findViewById(R.id.title_right);
		rightButton.setVisibility(View.GONE);

		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText("基本信息");

		TextView rightTxtButton = (TextView) findViewById(R.id.title_right_txt);
		rightTxtButton.setVisibility(View.VISIBLE);
		rightTxtButton.setText("保存");
		rightTxtButton
				.setOnClickListener(new EditCarInfoSaveClickListener(this));

	}

	@Override
	public void initData() {

		Bundle bundle = getIntent().getExtras();

		if (null != bundle) {
			// getParcelable returns null when the extra is absent, and showBikeInfo then leaves
			// every field empty.
			bikeInfo = bundle.getParcelable("bikeinfo");
		}

		super.initData();
	}

	private void showBikeInfo() {

		if (null != bikeInfo) {

			markInput.setText(bikeInfo.mark);

			brandView.setText(bikeInfo.bb_name);

			bikeNoInput.setText(bikeInfo.bike_no);

			cityView.setText(bikeInfo.city_name);

		}
	}

	@Override
	public void initViews() {

		markInput = (EditText) findViewById(R.id.cws_addcar_eqno_mark);
		brandView = (TextView) findViewById(R.id.cws_addcar_eqno_brank);
		bikeNoInput = (EditText) findViewById(R.id.cws_addcar_eqno_no);
		cityView = (TextView) findViewById(R.id.cws_addcar_eqno_city);
		brandLayout = (LinearLayout) findViewById(R.id.cws_eidtbikebase_brand);
		cityLayout = (LinearLayout) findViewById(R.id.cws_aadcar_city_li);

		cityLayout.setOnClickListener(this);
		brandLayout.setOnClickListener(this);

	}

	/**
	 * Sends the base item with the given values under the save action; bikeId falls back to the
	 * logged-in car id when it is -1, and the reply closes the screen through onReplyValidData.
	 */
	final void saveBaseInfo(String mark, int brandId, String bikeNo, int province,
			int cityId) {

		loginInfo = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();

		if (bikeId == -1) {
			bikeId = loginInfo.getCar_id();
		}

		BikeSaveRequest bikeSaveRequest = new BikeSaveRequest(loginInfo
				.getToken().access_token, "YOUR_APP_ID", "bike",
				"save", DeviceInfo.currentTimeSeconds(), bikeId, "base", mark, brandId, bikeNo,
				province, cityId);

		BikeSaveRequestResult bikeSaveRequestResult = new BikeSaveRequestResult();

		ServerRequest serverRequest = new ServerRequest(bikeSaveRequest,
				bikeSaveRequestResult, this);

		ServerRequestManager.getServerRequestManager().requestData(this,
				serverRequest);

	}

	@Override
	public void onReplyValidData(RequestResult result) {

		if (result instanceof BikeSaveRequestResult) {
			this.finish();
		}

	}

	private void showCityDialog(int areaId, int cityId) {
		// The dialog opens on the province and city stored in bikeInfo, so reopening it after a
		// pick starts from that pick.
		CityWheelDialog cityDialog = new CityWheelDialog(this, R.style.dialog);

		cityDialog.setSelection(areaId, cityId);
		cityDialog.initViews();
		cityDialog.setSelectionListener(this);
		cityDialog.show();
	}

	private void showBrandDialog(int idIndex) {
		BikebrandWheelDialog brandDialog = new BikebrandWheelDialog(this,
				R.style.dialog);
		brandDialog.setSelectedBrandId(idIndex);
		brandDialog.initViews();
		brandDialog.setBrandListener(this);
		brandDialog.show();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.cws_aadcar_city_li:

			// Both rows read bikeInfo, so they rely on the bikeinfo extra having been supplied.
			showCityDialog(bikeInfo.province, bikeInfo.city);

			break;

		case R.id.cws_eidtbikebase_brand:

			showBrandDialog(bikeInfo.bb_id);

			break;

		}

	}

	/**
	 * The city dialog reports a pick twice: this callback gives the display text for the view, and
	 * onCitySelected gives the ids kept in bikeInfo.
	 */
	@Override
	public void onLocationSelected(String location) {
		cityView.setText(location);
	}

	@Override
	public void onCitySelected(int provinceId, int cityId) {
		bikeInfo.province = provinceId;
		bikeInfo.city = cityId;
	}

	/**
	 * Brand picks are split the same way: the name goes to brandView and the id to bikeInfo.bb_id.
	 */
	@Override
	public void onBrandNameSelected(String brandtext) {
		brandView.setText(brandtext);
	}

	@Override
	public void onBrandIdSelected(int brandId) {
		bikeInfo.bb_id = brandId;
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
