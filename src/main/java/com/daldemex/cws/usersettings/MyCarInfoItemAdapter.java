/*
 * List adapter that builds one row per MyCarInfo, showing the car's mark, bound phone number,
 * default marker and an insurance card hook. Edit opens EditCarActivity directly with the bike_id.
 * Set-default and delete first show a CustomDialog. Each button carries a CarTag with its row
 * position and action; the tag is handed to the dialog, and the confirm callback reports the
 * position to the ItemActionListener. Drawing a row whose car has default_bike 1 also writes that
 * car's bike_id into the session LoginInfo as car_id.
 */
package com.daldemex.cws.usersettings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldemex.cws.R;
import com.daldemex.cws.editcar.EditCarActivity;
import com.daldemex.cws.views.CustomDialog;
import com.daldemex.cws.views.GeneralProgressDialog;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @Description: 车辆的列表中每个Item
 *
 */
public class MyCarInfoItemAdapter extends BaseAdapter implements View.OnClickListener, CustomDialog.ButtonClickListener {

	List<MyCarInfo> carList;
	Context context;
	private int layoutResId;
	private GeneralProgressDialog progressDialog;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions imageOptions;
	private int currentPosition = -1;
	private LayoutInflater inflater;
	private ItemActionListener listener;

    public interface ItemActionListener{
        public void onSetDefault(int position);
        public void onDelete(int position);
    }

	public MyCarInfoItemAdapter(List<MyCarInfo> list, int layoutResId, Context context, ItemActionListener listener) {
		this.carList = list;
		this.layoutResId = layoutResId;
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Images are cached in memory and on disk and decoded as RGB_565, which takes 2 bytes per
		// pixel instead of 4.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return carList != null ? carList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Rows are looked up by index in carList, not through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on each call, ignoring convertView, so every row starts from the
		// layout's default images and colors.
		convertView = inflater.inflate(layoutResId, null);
		ImageView defaultView = (ImageView) convertView.findViewById(R.id.cws_carmanger_default);
		ImageView card = (ImageView) convertView.findViewById(R.id.cws_carmanger_card);
		ImageView mobileImage = (ImageView) convertView.findViewById(R.id.mobile_img);
		TextView markView = (TextView) convertView.findViewById(R.id.cws_carmanger_carname);
		markView.setText(carList.get(position).mark);
		TextView mobileText = (TextView) convertView.findViewById(R.id.cws_carmanger_moblie);
		// A null or empty phone shows a placeholder in the mobile_blue color with the no-mobile
		// icon.
		if(carList.get(position).bind_mobile == null || carList.get(position).bind_mobile.equalsIgnoreCase("")){
			mobileImage.setImageResource(R.drawable.cws_manger_no_moblie);
			mobileText.setTextColor(context.getResources().getColor(R.color.mobile_blue));
			mobileText.setText("暂无");
		}else{
			mobileText.setText(carList.get(position).bind_mobile);
		}
		Button editButton = (Button) convertView.findViewById(R.id.cws_carmanger_edit);
		Button deleteButton = (Button) convertView.findViewById(R.id.cws_carmanger_delect);
		defaultView.setTag(new CarTag(position,CarTag.TAG_DEFAULT));
        if(carList.get(position).default_bike == 1){
            // A side effect of drawing: the session car_id becomes this bike_id, which
            // GeneralBottomView checks before opening the tracker. A list with no default car
            // leaves car_id unchanged.
            ServerRequestManager.getServerRequestManager().getLoginInfo().setCar_id(carList.get(position).bike_id);
            defaultView.setImageResource(R.drawable.cws_carmanger_default_1);
		}
		editButton.setTag(new CarTag(position,CarTag.TAG_EDIT));
		deleteButton.setTag(new CarTag(position,CarTag.TAG_DELETE));
		defaultView.setOnClickListener(this);
		editButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		// Only insured cars get a click handler on the card; the others get the plain background
		// image instead.
		if (carList.get(position).exist_insur == 1) {
			card.setOnClickListener(new CarInsuranceClickListener(this, position));
		} else {
			ImageView backGroundImageView = (ImageView) convertView.findViewById(R.id.cws_carmanger_item_bg);
			backGroundImageView.setImageResource(R.drawable.cws_carmanger_item_bg);
		}
		return convertView;
	}

	private View clickedView;

	@Override
	public void onClick(View v) {
		clickedView = v;
		// Every clickable view in a row carries a CarTag set in getView, so the cast holds for
		// clicks from these rows.
		CarTag tag = (CarTag)v.getTag();
		switch (v.getId()) {
		case R.id.cws_carmanger_default:
			showConfirmDialog(tag,"是否将车辆"+ carList.get(tag.position).mark + "设为默认车辆？");
			break;
		case R.id.cws_carmanger_edit:
			// edit
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Only bike_id is passed, under the key bike_id.
			bundle.putInt("bike_id",carList.get(tag.position).bike_id);
			intent.putExtras(bundle);
			intent.setClass(context, EditCarActivity.class);
			context.startActivity(intent);
			break;
		case R.id.cws_carmanger_delect:
			// delete
			showConfirmDialog(tag,"车辆删除后将无法恢复，是否确认删除？");
			break;
		default:
			break;
		}
	}

	private void showConfirmDialog(Object tag,String msg){
		CustomDialog dialog = new CustomDialog(context, R.style.dialog);
        dialog.setTitleText(msg);
        dialog.setCancelText("取消");
        dialog.setFindPswText("确定");
        // The CarTag is handed to the dialog so onRightButtonClick can read the position and
        // action back from the clicked view.
        dialog.setFindPswTag(tag);
        dialog.setListener(this);
        dialog.show();
	}

	@Override
    public void onRightButtonClick(View view) {
        if(view != null){
            Object tag = view.getTag();
            // Clicks whose tag is missing or is not a CarTag are ignored, as is any action other
            // than default or delete.
            if(tag != null && (tag instanceof CarTag)){
                CarTag carTag = (CarTag)tag;
                if(listener != null){
                    // Compared case-insensitively against the constants; TAG_DELETE's value is
                    // delect, which matches what getView set.
                    if(carTag.action.equalsIgnoreCase(CarTag.TAG_DEFAULT)){
                        listener.onSetDefault(carTag.position);
                    }else if(carTag.action.equalsIgnoreCase(CarTag.TAG_DELETE)){
                        listener.onDelete(carTag.position);
                    }
                }
            }
        }
	}

	@Override
	public void onLeftButtonClick(View view) {
		
	}

    /**
     * Binds a row position to the action a button stands for; the position is an index into
     * carList at the time the row was drawn.
     */
    public class CarTag {
        public static final String TAG_DEFAULT = "default";
        public static final String TAG_DELETE = "delect";
        public static final String TAG_EDIT = "edit";

        public int position;
        public String action;

        public CarTag(int position,String action){
            this.position = position;
            this.action = action;
        }
    }

}
