/*
 * Lists the user's pushed messages and lets a row be swiped away. The list is fetched again on
 * every resume, so returning from another screen refreshes it; replies land in the RequestCallback
 * methods, which refill the list shared with MsgAdapter or show the empty view and a toast. A
 * finished swipe in SlideDelListView calls onItemRemove, which asks for confirmation before
 * handing the position to the delete listener.
 */
package com.daldemex.cws.msgpush;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.MsgDelRequestResult;
import com.daldemex.cws.dataparse.datatype.MsgListRequest;
import com.daldemex.cws.dataparse.datatype.MsgListRequestResult;
import com.daldemex.cws.views.GeneralProgressDialog;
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

public class MsgListActivity extends Activity implements RequestCallback, SlideDelListView.RemoveListener
{

	private SlideDelListView listView;
	MsgAdapter adapter;
	/**
	 * The same list instance is handed to the adapter, so it is cleared and refilled in place
	 * rather than replaced.
	 */
	List<MsgListRequestResult.MsgContent> messages;
	GeneralProgressDialog progressDialog;

	private TextView emptyView; // 当没有消息时，展示“暂无消息”的界面
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.msglistactivity_layout);
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Requesting here rather than in onCreate means each resume shows the progress dialog and
		// reloads the list.
		requestMsgList();
		MobclickAgent.onResume(this);
	}

	private void initViews()
	{
		initTitleBar();
		emptyView = (TextView) findViewById(R.id.msgList_text); 
		listView = (SlideDelListView) findViewById(R.id.slideDelListView);
		// Must be set before any swipe completes, since SlideDelListView throws when it finishes a
		// dismiss without a listener.
		listView.setRemoveListener(this);
		progressDialog = new GeneralProgressDialog(MsgListActivity.this);
		messages = new ArrayList<MsgListRequestResult.MsgContent>();
		adapter = new MsgAdapter(MsgListActivity.this, messages);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MsgItemClickListener(this));
	}

	private void requestMsgList()
	{
		progressDialog.show();
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		// Passes the login token, current time in seconds and the fixed arguments 0 and 100 to the
		// list request.
		MsgListRequest msgListRequest = new MsgListRequest(loginInfo.getToken().access_token, "YOUR_APP_ID", "message",
				"lists", DeviceInfo.currentTimeSeconds(), 0, 100);
		MsgListRequestResult msgListRequestResult = new MsgListRequestResult();
		ServerRequest request = new ServerRequest(msgListRequest, msgListRequestResult, this);
		ServerRequestManager.getServerRequestManager().requestData(this, request);
	}

	private void initTitleBar()
	{
		ImageButton backBtn = (ImageButton) findViewById(R.id.title_back);
		backBtn.setImageResource(R.drawable.back);
		backBtn.setOnClickListener(new FinishClickListener(this));

		ImageButton rightBtn = (ImageButton) findViewById(R.id.title_right);
		rightBtn.setVisibility(View.GONE);
		TextView titleTxt = (TextView) findViewById(R.id.title_name);
		titleTxt.setText("消息");

		TextView rightTxt = (TextView) findViewById(R.id.title_right_txt);
	}

	@Override
	public void onReplyValidData(RequestResult result)
	{
		progressDialog.dismiss();
		if (result instanceof MsgListRequestResult)
		{
			MsgListRequestResult msgListRequestResult = (MsgListRequestResult) result;
			// Clearing before addAll replaces the previous fetch instead of appending to it;
			// notifyDataSetChanged then redraws the rows from the shared list.
			messages.clear();
			messages.addAll(msgListRequestResult.data);
			emptyView.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
		else if (result instanceof MsgDelRequestResult)
		{
			// do nothing
		}
	}

	@Override
	public void onReplyFailedResult(RequestResult result)
	{
		String message = "操作失败";
		RequestFailResult failResult = (RequestFailResult) result;
		// Only error code 3 (no data) shows the empty view; any other failure hides it and toasts
		// a generic message.
		if (failResult.error_code == 3)
		{
			message = "暂无数据";
			emptyView.setVisibility(View.VISIBLE);
		}
		else
		{
			emptyView.setVisibility(View.GONE);
		}
		Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show();
		progressDialog.dismiss();
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed failed)
	{
		// Connection failures leave the current list and empty view as they were.
		Toast.makeText(getApplication(), "获取数据失败", Toast.LENGTH_LONG).show();
		progressDialog.dismiss();
	}

	@Override
	public void onItemRemove(SlideDelListView.SwipeDirection direction, final int position)
	{
		// The dialog cannot be cancelled with back, so the user must choose confirm, which passes
		// the swiped position to DeleteMsgDialogListener, or cancel.
		AlertDialog deleteDialog = new AlertDialog.Builder(MsgListActivity.this)
				.setMessage(getString(R.string.msg_item_pic_remove_warning))
				.setPositiveButton(getString(R.string.msg_item_remove_confirm), new DeleteMsgDialogListener(this, position))
				.setNegativeButton(getString(R.string.msg_item_remove_cancel), new EmptyDialogClickListener(this))
				.setCancelable(false).show();

	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);

	}

}
