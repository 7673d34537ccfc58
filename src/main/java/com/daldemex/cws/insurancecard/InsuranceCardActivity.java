/*
 * Shows one bike's insurance card: onCreate finds the views, sets up the title bar, then reads
 * bike_id from the launch extras and sends an info request with this activity as callback. The
 * reply arrives in onReplyValidData, which fills the text views from the returned data and maps
 * the review status to a colored label; failures come back through onReplyFailedResult or
 * onRequestFailed as toasts. Views must be looked up before the request goes out, since the reply
 * writes into them. MobclickAgent is notified on each resume and pause.
 */
package com.daldemex.cws.insurancecard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.Insur_infoRequest;
import com.daldemex.cws.dataparse.datatype.Insur_infoResult;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

public class InsuranceCardActivity extends Activity implements View.OnClickListener, RequestCallback
{

	// 车辆类型
	TextView bikeTypeNameView;
	// OBD编号
	TextView obdNoView;
	// 车辆识别码
	TextView bikeVinView;
	// 保险公司名称
	TextView insurNameView;
	// 被保险人姓名
	TextView insurantNameView;
	// 手机
	TextView telephoneView;
	// 身份号码
	TextView idCardView;

	// 车辆品牌
	TextView bikeBrandView;
	// 车辆型号
	TextView bikeSeriesView;
	// 购买时间
	TextView buyTimeView;
	TextView placeholderView;
	TextView secondPlaceholderView;
	TextView thirdPlaceholderView;

	// 起保日期
	TextView startTimeView;
	// 保险有效期
	TextView endTimeView;
	// 下次检测到期
	TextView checkTimeView;
	// 状态
	TextView statusView;

	/**
	 * Bike whose card is requested; stays 0 when the launch intent has no extras.
	 */
	int bikeId = 0;

	// 保险状态信息
	LinearLayout insurStatusLayout;
	TextView insurMsgView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.insurance_car_ac);

		super.onCreate(savedInstanceState);

		// The view fields must be assigned here before initData sends the request whose reply
		// writes into them.
		initViews();

		initTitleBar();

		initData();
	}

	private void initData()
	{
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			// getInt yields 0 when the bundle lacks the key, so the request then goes out for bike
			// 0.
			bikeId = bundle.getInt("bike_id");
		}

		// The request is sent even when no extras were given.
		requestInsurInfo(bikeId);
	}

	private void initTitleBar()
	{
		ImageButton backBtn = (ImageButton) findViewById(R.id.title_back);
		backBtn.setImageResource(R.drawable.back);
		// The back arrow finishes the activity; the right image button is hidden.
		backBtn.setOnClickListener(new InsuranceBackListener(this));

		ImageButton rightBtn = (ImageButton) findViewById(R.id.title_right);
		rightBtn.setVisibility(View.GONE);

		TextView titleTxt = (TextView) findViewById(R.id.title_name);
		titleTxt.setText("保险卡");

		TextView rightTxt = (TextView) findViewById(R.id.title_right_txt);

	}

	private void initViews()
	{
		bikeTypeNameView = (TextView) findViewById(R.id.bike_type_name);
		obdNoView = (TextView) findViewById(R.id.obd_no);
		bikeVinView = (TextView) findViewById(R.id.bike_vim);
		insurNameView = (TextView) findViewById(R.id.insur_name);
		insurantNameView = (TextView) findViewById(R.id.insurant_name);
		telephoneView = (TextView) findViewById(R.id.telephone);
		idCardView = (TextView) findViewById(R.id.idcard);

		buyTimeView = (TextView) findViewById(R.id.buy_time);
		bikeBrandView = (TextView) findViewById(R.id.bike_brand);
		bikeSeriesView = (TextView) findViewById(R.id.bike_serie);

		startTimeView = (TextView) findViewById(R.id.start_time);
		endTimeView = (TextView) findViewById(R.id.end_time);
		checkTimeView = (TextView) findViewById(R.id.check_time);
		statusView = (TextView) findViewById(R.id.status);

		insurStatusLayout = (LinearLayout) findViewById(R.id.insur_status);
		insurMsgView = (TextView) findViewById(R.id.insur_msg_txt);

	}

	private void requestInsurInfo(int bikeId)
	{
		// The empty result object is paired with the request so the manager can fill it; this
		// activity receives the outcome through the RequestCallback methods.
		Insur_infoRequest insurInfo = new Insur_infoRequest(bikeId);
		Insur_infoResult insurInfoResult = new Insur_infoResult();
		ServerRequest request = new ServerRequest(insurInfo, insurInfoResult, this);
		ServerRequestManager.getServerRequestManager().requestData(this, request);
	}

	@Override
	public void onClick(View v)
	{
	}

	@Override
	public void onReplyValidData(RequestResult result)
	{
		// Replies of other types or with null data are ignored, leaving the views as laid out.
		if (result instanceof Insur_infoResult && ((Insur_infoResult) result).data != null)
		{
			showInsurData(((Insur_infoResult) result).data);

		}
	}

	private void showInsurData(Insur_infoResult.InsurData data)
	{
		// The warning row is only made visible for a non-empty warning; otherwise its visibility
		// is left as the layout sets it.
		if (data.warning != null && !data.warning.equalsIgnoreCase(""))
		{
			insurStatusLayout.setVisibility(View.VISIBLE);
			insurMsgView.setText(data.warning);
		}

		bikeTypeNameView.setText(data.bike_type_name);
		obdNoView.setText(data.obd_no);
		bikeVinView.setText(data.bike_vim);
		insurNameView.setText(data.insur_name);
		insurantNameView.setText(data.insurant_name);
		telephoneView.setText(data.telephone);
		idCardView.setText(data.idcard);

		bikeBrandView.setText(data.bike_brand);
		bikeSeriesView.setText(data.bike_serie);

		// Each time field is formatted only when non-zero; a zero leaves that view's layout text
		// in place rather than formatting zero.
		if (data.buy_time != 0)
		{
			buyTimeView.setText(DeviceInfo.formatTimestamp(data.buy_time, "yyyy年MM月dd日 "));
		}
		if (data.start_time != 0)
		{
			startTimeView.setText(DeviceInfo.formatTimestamp(data.start_time, "yyyy年MM月dd日 "));
		}
		if (data.end_time != 0)
		{
			endTimeView.setText(DeviceInfo.formatTimestamp(data.end_time, "yyyy年MM月dd日 "));
		}
		if (data.check_time != 0)
		{
			checkTimeView.setText(DeviceInfo.formatTimestamp(data.check_time, "yyyy年MM月dd日 "));
		}

		showStatus(data.status);

	}

	// 审核 0, 审核通过 1, 驳回2
	private void showStatus(int status)
	{
		// Status values outside 0 to 2 fall to default and leave the label's text and color
		// unchanged.
		switch (status)
		{
		case 0:
			statusView.setTextColor(getResources().getColor(R.color.blue));
			statusView.setText("审核中");
			break;

		case 1:
			statusView.setTextColor(getResources().getColor(R.color.green));
			statusView.setText("审核通过");
			break;

		case 2:
			statusView.setTextColor(getResources().getColor(R.color.red));
			statusView.setText("驳回");
			break;

		default:
			break;
		}
	}

	@Override
	public void onReplyFailedResult(RequestResult result)
	{
		// Only RequestFailResult replies carry an error code and message; other failure types
		// produce no toast.
		if (result instanceof RequestFailResult)
		{
			RequestFailResult failResult = (RequestFailResult) result;
			// error_code，3无数据
			if (failResult.error_code != 3)
			{
				// A no-data reply stays silent so an empty card is not reported as an error; every
				// other code shows the server's error_msg.
				Toast.makeText(this, failResult.error_msg, 1000).show();
			}
		}
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed failed)
	{
		// Transport-level failures show a fixed connection message; the card stays empty.
		Toast.makeText(this, "连接服务器失败。。。。", 1000).show();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Paired with MobclickAgent.onPause; keep both calls together.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
