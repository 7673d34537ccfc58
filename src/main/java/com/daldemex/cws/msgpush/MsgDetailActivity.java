/*
 * Shows one pushed message in full. onCreate reads the message id and title from the intent,
 * builds the title bar with that title, hides the detail area and starts a detail request while a
 * progress dialog is up. Each of the three callbacks dismisses the dialog; a valid reply reveals
 * the detail area and fills date, time and content, and may replace the title, while failures only
 * toast. MobclickAgent is told of each resume and pause.
 */
package com.daldemex.cws.msgpush;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.MsgDetailRequest;
import com.daldemex.cws.dataparse.datatype.MsgDetailRequestResult;
import com.daldemex.cws.views.GeneralProgressDialog;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

public class MsgDetailActivity extends Activity implements RequestCallback
{
	/**
	 * Intent extra keys a caller uses to pass the message id and title to this screen.
	 */
	public static final String EXTRA_MSG_ID = "MSG_ID"; // 消息的id
	public static final String EXTRA_MSG_TITLE = "MSG_title"; // 消息的title
	private String msgTitle;
	private int msgId;
	private TextView dateView; // 日期
	private TextView timeView; // 时间
	private TextView contentView; // 消息的内容
	private TextView titleView;// 消息的标题
	private RelativeLayout detailLayout;
	private GeneralProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.msgdetailactivity_layout);
		super.onCreate(savedInstanceState);
		msgTitle = getIntent().getStringExtra(EXTRA_MSG_TITLE);
		// Without an id extra, -1 is sent as the message id.
		msgId = getIntent().getIntExtra(EXTRA_MSG_ID, -1);
		// msgTitle must be read before initViews, since initTitleBar sets the title text from it.
		initViews();
		// requestDetail shows the progress dialog that initViews creates, so this call must come
		// after it.
		requestDetail();
	}

	private void initViews()
	{
		initTitleBar();
		detailLayout = (RelativeLayout) findViewById(R.id.msg_detail);
		// Hidden until a valid reply arrives so empty fields are not shown.
		detailLayout.setVisibility(View.INVISIBLE);
		dateView = (TextView) findViewById(R.id.msg_detail_date);
		timeView = (TextView) findViewById(R.id.msg_detail_time);
		contentView = (TextView) findViewById(R.id.msg_detail_content);
		progressDialog = new GeneralProgressDialog(MsgDetailActivity.this);
	}

	private void showDetail(MsgDetailRequestResult result)
	{
		detailLayout.setVisibility(View.VISIBLE); // 显示详情的界面
		dateView.setText(result.data.msg_date);
		timeView.setText(result.data.msg_time);
		contentView.setText(result.data.content);
		String title = result.data.title;
		// A null or blank server title leaves the title from the intent in place.
		if (title != null && !"".equals(title.trim()))
		{
			titleView.setText(title);
		}
	}

	private void requestDetail()
	{
		progressDialog.show();
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		// Uses the stored login token and the current time in seconds; the remaining arguments are
		// fixed strings and the message id.
		MsgDetailRequest detailRequest = new MsgDetailRequest(loginInfo.getToken().access_token, "YOUR_APP_ID", "message",
				"view", DeviceInfo.currentTimeSeconds(), msgId);
		MsgDetailRequestResult detailResult = new MsgDetailRequestResult();
		ServerRequest request = new ServerRequest(detailRequest, detailResult, this);
		ServerRequestManager.getServerRequestManager().requestData(this, request);
	}

	private void initTitleBar()
	{
		ImageButton backBtn = (ImageButton) findViewById(R.id.title_back);
		backBtn.setImageResource(R.drawable.back);
		backBtn.setOnClickListener(new MsgDetailBackListener(this));

		ImageButton rightBtn = (ImageButton) findViewById(R.id.title_right);
		rightBtn.setVisibility(View.GONE);

		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(msgTitle);
	}

	@Override
	public void onReplyValidData( RequestResult result)
	{
		progressDialog.dismiss();
		if (result instanceof MsgDetailRequestResult)
		{
			// Other reply types only dismiss the dialog and leave the detail area hidden.
			showDetail((MsgDetailRequestResult) result);
		}
	}

	@Override
	public void onReplyFailedResult( RequestResult result)
	{
		String message = "获取消息详情失败";
		RequestFailResult failResult = (RequestFailResult) result;
		// Error code 3 gets a no-data message instead of the generic failure text.
		if (failResult.error_code == 3)
		{
			message = "暂无数据";
		}
		Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show();
		progressDialog.dismiss();
	}

	@Override
	public void onRequestFailed( ServerReply.RequestFailed failed)
	{
		Toast.makeText(getApplication(), "获取消息详情失败", Toast.LENGTH_LONG).show();
		progressDialog.dismiss();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);

	}

}
