/*
 * Shows the signed-in user's cars in a list and lets the user add one, set one as default or
 * delete one. Each onResume sends a car-list request, and its reply replaces the cars list and
 * rebinds a new adapter. Set-default and delete actions, from the row adapter or the delete
 * dialog, record the row in selectedPosition and then send a request. Every request names this
 * activity as callback, so onReplyValidData tells the replies apart by result type and applies
 * them to cars, keeping the login info's car id in step with the default row. Failed replies and
 * connection failures only show a toast.
 */
package com.daldemex.cws.usersettings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.IovBaseRequest;
import com.daldemex.cws.dataparse.datatype.CarListRequestResult;
import com.daldemex.cws.dataparse.datatype.RemoveCarRequest;
import com.daldemex.cws.dataparse.datatype.RemoveCarRequestResult;
import com.daldemex.cws.dataparse.datatype.SetDefaultCarRequest;
import com.daldemex.cws.dataparse.datatype.SetDefaultCarRequestResult;
import com.daldemex.cws.views.CustomDialog;
import com.daldemex.cws.views.SlideCutListView;
import com.daldemex.cws.webview.WebViewActivity;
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

public class MyCarListActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, MyCarInfoItemAdapter.ItemActionListener,
		CustomDialog.ButtonClickListener, SlideCutListView.OnItemClickListener, RequestCallback
{

	private ListView listView;
	/**
	 * Starts empty. The car-list reply swaps in the server's list object, which is why the adapter
	 * is rebuilt there instead of only being notified.
	 */
	private List<MyCarInfo> cars = new ArrayList<MyCarInfo>();
	private MyCarInfoItemAdapter adapter;
	private Button addButton;
	private LoginInfo loginInfo;
	/**
	 * Row of the most recent set-default or delete request, read when that reply arrives. If
	 * several requests are in flight, only the last row is kept.
	 */
	private int selectedPosition;
	private CustomDialog deleteDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.cws_carmanger_activity);
		super.onCreate(savedInstanceState);
		initViews();
		initTitleBar();

		// Each request method reads the login info again just before sending, so every request
		// uses the info that is current at send time.
		loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
	}

	private void initViews()
	{
		listView = (ListView) findViewById(R.id.cws_carmanger_ac_lv);
		listView.setOnItemClickListener(this);
		addButton = (Button) findViewById(R.id.cws_carmanger_ac_add);
		addButton.setOnClickListener(this);

		adapter = new MyCarInfoItemAdapter(cars, R.layout.cws_carmanger_item,
				this, this);
		listView.setAdapter(adapter);
	}

	private void initTitleBar()
	{
		ImageButton backButton = (ImageButton) findViewById(R.id.title_back);
		backButton.setImageResource(R.drawable.back);
		backButton.setOnClickListener(new MyCarListCloseListener(this));
		((ImageButton) findViewById(R.id.title_right)).setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText(R.string.mycar_manger);
	}

	@SuppressWarnings("unused")
	private void loadTestCars()
	{
		// Fills cars with three sample entries, the first flagged as default (default_bike 1), and
		// binds a fresh adapter to show them.
		MyCarInfo info1 = new MyCarInfo();
		info1.brand_logo = "";
		info1.brand_name = "大众";
		info1.default_bike = 1;
		info1.car_serie = "ddd";
		cars.add(info1);
		MyCarInfo info2 = new MyCarInfo();
		info2.brand_logo = "";
		info2.brand_name = "大众";
		info2.default_bike = 0;
		info2.car_serie = "ddd";
		cars.add(info2);
		MyCarInfo info3 = new MyCarInfo();
		info3.brand_logo = "";
		info3.brand_name = "大众";
		info3.default_bike = 0;
		info3.car_serie = "ddd";
		cars.add(info3);
		adapter = new MyCarInfoItemAdapter(cars, R.layout.cws_carmanger_item,
				this, this);
		listView.setAdapter(adapter);
	}

	@SuppressWarnings("unused")
	private void openEditCar(int carId)
	{
		// Opens AddCarActivity in edit mode. The extras carry the car id, a title and the type
		// "edit" for the target screen to read.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("car_id", carId);
		bundle.putString("title", "编辑我的爱车");
		bundle.putString("type", "edit");
		intent.putExtras(bundle);
		intent.setClass(MyCarListActivity.this, AddCarActivity.class);
		startActivity(intent);
	}

	private void requestCarList()
	{
		loginInfo = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();
		// Built from the current access token, the app id, "bike", "lists" and the current time in
		// seconds. setDefaultCar and removeCar follow the same shape, with "select" or "delete"
		// and the car id appended.
		IovBaseRequest request = new IovBaseRequest(
				loginInfo.getToken().access_token, "YOUR_APP_ID", "bike", "lists", DeviceInfo.currentTimeSeconds());
		CarListRequestResult result = new CarListRequestResult();
		// onReplyValidData tests the reply's class, so the result type chosen here decides which
		// of its branches handles the reply.
		ServerRequest req = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(
				this, req);

	}

	private void setDefaultCar(int carId)
	{
		loginInfo = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();
		SetDefaultCarRequest request = new SetDefaultCarRequest(
				loginInfo.getToken().access_token, "YOUR_APP_ID", "bike",
				"select",DeviceInfo.currentTimeSeconds(),carId);
		SetDefaultCarRequestResult result = new SetDefaultCarRequestResult();
		ServerRequest req = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(
				this, req);

	}

	private void removeCar(int carId)
	{
		loginInfo = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();
		RemoveCarRequest request = new RemoveCarRequest(
				loginInfo.getToken().access_token, "YOUR_APP_ID", "bike",
				"delete",DeviceInfo.currentTimeSeconds(),carId);
		RemoveCarRequestResult result = new RemoveCarRequestResult();
		ServerRequest req = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(
				this, req);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// Positions past the end of cars are ignored, so a tap can never index outside the list.
		// selectedPosition is left to the pending default and delete replies.
		if (position < cars.size())
		{
			// default_bike == 9 marks the "add car" placeholder entry
			if (cars.get(position).default_bike == 9)
			{
				openAddCar();
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// Only addButton registers this listener in initViews, so any click here opens the add
		// screen.
		openAddCar();
	}

	private void openAddCar()
	{
		Intent intent = new Intent();
		intent.setClass(this, AddCarActivity.class);
		startActivity(intent);
	}

	@SuppressWarnings("unused")
	private void openWebView(String url, String title)
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", title);
		intent.putExtras(bundle);
		intent.setClass(this, WebViewActivity.class);
		startActivity(intent);
	}

	@Override
	public void onItemClick(View view, int position)
	{
	}

	@SuppressWarnings("unused")
	private void addPlaceholderCar(List<MyCarInfo> cars)
	{
		// The parameter is only null-checked. The placeholder, with default_bike 9 (which
		// onItemClick treats as the add-car entry), is appended to the field this.cars.
		if (cars != null)
		{
			MyCarInfo info = new MyCarInfo();
			info.default_bike = 9;
			this.cars.add(info);
		}
	}

	@Override
	protected void onResume()
	{
		// Runs each time the screen becomes visible, including on return from AddCarActivity, so a
		// car added there shows up in the list.
		requestCarList();
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause so the analytics session matches the
		// activity's visible span.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onReplyValidData(RequestResult result)
	{
		if (result instanceof CarListRequestResult)
		{
			CarListRequestResult carListRequestResult = (CarListRequestResult) result;
			if (carListRequestResult.data != null)
			{
				// Clearing empties the list object the current adapter was built with, before the
				// field switches to the server's list. A new adapter is then bound to the new
				// list.
				cars.clear();
				cars = carListRequestResult.data;
				adapter = new MyCarInfoItemAdapter(cars,
						R.layout.cws_carmanger_item, this, this);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}

		}
		else if (result instanceof SetDefaultCarRequestResult)
		{
			// selectedPosition is the row onSetDefault recorded. markDefaultCar then flags that
			// row 1 and every other row 0.
			ServerRequestManager.getServerRequestManager().getLoginInfo()
					.setCar_id(cars.get(selectedPosition).bike_id);
			markDefaultCar(selectedPosition);
			adapter.notifyDataSetChanged();
		}
		else if (result instanceof RemoveCarRequestResult)
		{
			// The id echoed by the reply drives the local removal.
			int bikeId = ((RemoveCarRequestResult) result).bike_id;
			removeLocalCar(bikeId);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onReplyFailedResult(RequestResult result)
	{
		// Only a RequestFailResult carries a message to show. Any other failed result type
		// produces no feedback.
		if (result instanceof RequestFailResult)
		{
			String msg = ((RequestFailResult) result).error_msg;
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed failed)
	{
		// Shows a fixed message; the failure object's fields are not read.
		Toast.makeText(this, "连接服务器失败", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The row removed is the one whose bike_id the reply echoes; selectedPosition, set by onDelete
	 * or onRightButtonClick before the request, is used only if no row has it.
	 */
	public void removeLocalCar(int bikeId)
	{
		// The loop does not stop at the first hit, so if several rows share the id, the last match
		// wins.
		for (int i = 0; i < cars.size(); i++)
		{
			if (cars.get(i).bike_id == bikeId)
			{
				selectedPosition = i;
			}
		}
		// Deleting the default car resets the login's car id to 0 and asks for a fresh list. The
		// local removal below still runs, so the row disappears at once.
		if (cars.get(selectedPosition).default_bike == 1)
		{
			ServerRequestManager.getServerRequestManager().getLoginInfo()
					.setCar_id(0);
			requestCarList();
		}
		cars.remove(selectedPosition);
	}

	private void markDefaultCar(int position)
	{
		// For three rows and position 1, the flags become 0, 1, 0 and the login car id takes row
		// 1's bike_id. A position outside the list clears every flag and leaves the car id
		// unchanged.
		for (int i = 0; i < cars.size(); i++)
		{
			if (i == position)
			{
				cars.get(i).default_bike = 1;
				ServerRequestManager.getServerRequestManager().getLoginInfo()
						.setCar_id(cars.get(i).bike_id);
			} else
			{
				cars.get(i).default_bike = 0;
			}
		}
	}

	@Override
	public void onSetDefault(int position)
	{
		// Recorded before sending so the reply handler can find the row.
		selectedPosition = position;
		setDefaultCar(cars.get(selectedPosition).bike_id);
	}

	@Override
	public void onDelete(int position)
	{
		selectedPosition = position;
		removeCar(cars.get(position).bike_id);
	}

	@SuppressWarnings("unused")
	private void showDeleteDialog(int position)
	{
		// The row position is passed to the dialog through setFindPswTag. onRightButtonClick
		// expects it back as the clicked view's Integer tag and deletes without any further
		// prompt.
		deleteDialog = new CustomDialog(this, R.style.dialog);
		deleteDialog.setTitleText("您是否要删除车辆" + cars.get(position).mark);
		deleteDialog.setCancelText("否");
		deleteDialog.setFindPswText("是");
		deleteDialog.setFindPswTag(position);
		deleteDialog.setTitleSize(20.0F);
		deleteDialog.setListener(this);
		deleteDialog.show();
	}

	@Override
	public void onRightButtonClick(View v)
	{
		// Unboxing throws if the tag is null, and the cast throws if the tag is not an Integer.
		int position = (Integer) v.getTag();
		selectedPosition = position;
		removeCar(cars.get(position).bike_id);
	}

	@Override
	public void onLeftButtonClick(View v)
	{
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
