/*
 * Lets the user pick a bike brand from a wheel that is filled from a server request. The themed
 * constructor sets the layout and reads the login info. The caller must then call initViews, which
 * binds the views and calls requestBrands. The reply comes back to onReplyValidData, which fills
 * brands and the adapter and applies any preselected id. A click on OK reports the brand name and
 * id at the wheel's position. Every click also goes to the view listener and then closes the
 * dialog.
 */
package com.daldemex.cws.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.IovBaseRequest;
import com.daldemex.cws.dataparse.datatype.BikebrandRequestResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.util.ArrayList;
import java.util.List;

public class BikebrandWheelDialog extends Dialog implements View.OnClickListener, RequestCallback {

	/**
	 * 请求返回的数据
	 */
	private List<BikebrandRequestResult.BikeBrand> brands = new ArrayList<BikebrandRequestResult.BikeBrand>();
	private BrandSelectionListener brandListener;
	private BrandViewClickListener viewListener;
	private TextView cancelText;
	private TextView okText;
	/**
	 * -1 means no preselection. setSelectedBrandId must run before the reply arrives, because only
	 * onReplyValidData reads this value.
	 */
	private int selectedBrandId = -1;

	private WheelView wheel;

	/**
	 * 品牌选择对话框
	 * 
	 * @param context
	 */
	public BikebrandWheelDialog(Context context) {
		super(context);
	}

	/**
	 * 品牌选择对话框
	 * 
	 * @param context
	 * @param theme
	 */
	public BikebrandWheelDialog(Context context, int theme) {
		super(context, theme);
		// requestBrands needs the stored context to send its request.
		this.context = context;
		setContentView(R.layout.bikewheel_dialog_layout);
		// requestBrands takes the access token from this login info, so the other constructors,
		// which skip this step, leave it null.
		loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
	}

	public void setSelectedBrandId(int brandId) {
		this.selectedBrandId = brandId;
	}

	private void requestBrands() {
		// The request carries the access token and the current time in seconds.
		IovBaseRequest request = new IovBaseRequest(loginInfo.getToken().access_token, "YOUR_CLIENT_ID", "bike",
				"brand", DeviceInfo.currentTimeSeconds());
		BikebrandRequestResult result = new BikebrandRequestResult();
		// This dialog is the callback, so the reply reaches onReplyValidData or one of the failure
		// methods.
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(context, serverRequest);
	}

	/**
	 * 品牌选择对话框
	 * 
	 * @param context
	 * @param cancelable
	 * @param cancelListener
	 */
	public BikebrandWheelDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * 品牌选择监听器
	 * 
	 */
	public interface BrandSelectionListener {
		/**
		 * 选择品牌
		 * 
		 * @param brandName
		 */
		public void onBrandNameSelected(String brandName);

		public void onBrandIdSelected(int brandId);

	}

	private BrandWheelAdapter brandAdapter;
	private Context context;
	private LoginInfo loginInfo;

	public void setBrandListener(BrandSelectionListener listener) {
		this.brandListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Must follow the themed constructor, because the views it looks up come from the layout set
	 * there.
	 */
	public void initViews() {
		cancelText = (TextView) findViewById(R.id.citywheel_cance);
		okText = (TextView) findViewById(R.id.citywheel_OK);
		cancelText.setOnClickListener(this);
		okText.setOnClickListener(this);
		wheel = (WheelView) findViewById(R.id.citywheel_city);
		wheel.setVisibleItems(5);
		// The listener does nothing, because the selection is only read when OK is clicked.
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		});
		requestBrands();
	}

	public void setCancelText(String cancelText) {
		if (cancelText != null && this.cancelText != null) {
			this.cancelText.setText(cancelText);
		}
	}

	public void setViewListener(BrandViewClickListener listener) {
		this.viewListener = listener;
	}

	/**
	 * 品牌视图监听器
	 * 
	 * 
	 */
	public interface BrandViewClickListener {
		/**
		 * 点击按钮时调用
		 * 
		 * @param v
		 */
		public void onViewClicked(View v);
	}

	@Override
	public void onClick(View v) {
		if (viewListener != null) {
			viewListener.onViewClicked(v);
		}
		if (brandListener != null && v.getId() == R.id.citywheel_OK && !brands.isEmpty()) {
			// Until a reply has filled brandAdapter and brands, OK only closes the dialog; the wheel
			// position indexes both lists alike.
			String brand = brandAdapter.getItem(wheel.getCurrentItem());
			brandListener.onBrandNameSelected(brand);
			// The id comes from brands at the same wheel position used for the name.
			brandListener.onBrandIdSelected(brands.get(wheel.getCurrentItem()).bb_id);
		}
		dismiss();
	}

	int pageIndex = 0;
	boolean dataLoaded = false;

	/**
	 * Returns the first position whose bb_id matches, or -1 when nothing matches or the list is
	 * null.
	 */
	private int findBrandPosition(int brandId, List<BikebrandRequestResult.BikeBrand> brands) {
		if (brands != null) {
			for (int i = 0; i < brands.size(); i++) {
				if (brands.get(i).bb_id == brandId) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * A failure changes nothing, so brands stays empty and OK only closes the dialog.
	 */
	@Override
	public void onRequestFailed(ServerReply.RequestFailed requestFailed) {
	}

	@Override
	public void onReplyFailedResult(RequestResult requestResult) {
	}

	@Override
	public void onReplyValidData(RequestResult requestResult) {
		if (requestResult instanceof BikebrandRequestResult) {
			BikebrandRequestResult result = (BikebrandRequestResult) requestResult;
			// The reply's list replaces brands, and the new adapter is sized from it, so wheel
			// positions index both alike.
			brands = result.data;
			brandAdapter = new BrandWheelAdapter(brands, brands.size());
			wheel.setAdapter(brandAdapter);
			// -1 means no preselection.
			if (selectedBrandId != -1) {
				// Finds the position of the first brand with the preselected id.
				int pos = findBrandPosition(selectedBrandId, brands);
				wheel.setCurrentItem(pos);
			}
		}
	}
}
