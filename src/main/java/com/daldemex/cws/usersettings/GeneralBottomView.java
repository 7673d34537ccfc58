/*
 * Bottom navigation bar with home, track and user-center buttons; each button launches its
 * activity and then notifies an optional IconClickListener. The constructor inflates the layout
 * and wires the three buttons to onClick. It also decides once, from the type of the hosting
 * Context, which tab is current, so updateIcons can highlight it. The track button is guarded:
 * when the session's car_id is 0 it opens a confirmation dialog instead. The dialog's right-button
 * callback then either dials a number or opens MyCarListActivity, depending on the clicked view's
 * tag.
 */
package com.daldemex.cws.usersettings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.daldemex.cws.R;
import com.daldemex.cws.registerlogin.IOVMainActivity;
import com.daldemex.cws.vehicletrack.VehicleTrackDetailActivity;
import com.daldemex.cws.views.CustomDialog;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

/**
 * @Description:底部导航栏
 *
 */
public class GeneralBottomView extends RelativeLayout implements View.OnClickListener,CustomDialog.ButtonClickListener {
    private static final String TAG = "GeneralBottomView";
    private static final int TAB_NONE = -1;
    private static final int TAB_HOME = 0;
    private static final int TAB_TRACK = 1;
    private static final int TAB_USER_CENTER = 2;
	private ImageButton homeButton, trackButton,settingButton;
	private Context context;
	private IconClickListener listener;
	/**
	 * Set once in the constructor from the host Context type; it is TAB_NONE when the view sits in
	 * any other activity.
	 */
	private final int currentTab;

	public interface IconClickListener {
		public void onHomeClick();

		public void onTrackClick();

		public void onSettingClick();
	}

	/**
	 * Two-argument constructor, the one Android calls when the view is declared in an XML layout.
	 */
	public GeneralBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with this as root, so the buttons become children of this layout and the
        // findViewById calls below can locate them.
        inflater.inflate(R.layout.general_bottom_view,this);
		trackButton = (ImageButton) findViewById(R.id.imgbtn_to_showdline);
		trackButton.setOnClickListener(this);
		homeButton = (ImageButton) findViewById(R.id.btn_to_home);
		homeButton.setOnClickListener(this);
		settingButton = (ImageButton) findViewById(R.id.btn_to_usersetting);
		settingButton.setOnClickListener(this);

        // Checks run in order against the Context passed in; for example, hosting in
        // VehicleTrackDetailActivity gives TAB_TRACK, so the track icon shows its _2 form.
        if (context instanceof IOVMainActivity) {
            currentTab = TAB_HOME;
        } else if (context instanceof VehicleTrackDetailActivity) {
            currentTab = TAB_TRACK;
        } else if (context instanceof UsercenterActivity) {
            currentTab = TAB_USER_CENTER;
        } else {
            currentTab = TAB_NONE;
        }
        updateIcons();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_to_showdline:
            // A car_id of 0 means the session has no car; MyCarInfoItemAdapter.getView sets it
            // from the list's default car. In that case only the dialog opens and the listener is
            // not told.
            if(ServerRequestManager.getServerRequestManager().getLoginInfo().getCar_id() == 0){
                showAddCarDialog();
            }else{
                openTracker();
                // The listener is optional and is called after the activity start has been
                // requested.
                if(listener != null){
                    listener.onTrackClick();
                }
            }
			break;
		case R.id.btn_to_home:
			openHome();
			if(listener != null){
				listener.onHomeClick();
			}
			break;
		case R.id.btn_to_usersetting:
			openSettings();
			if(listener != null){
				listener.onSettingClick();
			}
			break;
		default:
			break;
		}
	}

	private void openSettings() {
		Log.v(TAG, "go to setting ...");
		Intent intent = new Intent();
		intent.setClass(context, UsercenterActivity.class);
		// The start goes through the application context, which is not an Activity, so
		// FLAG_ACTIVITY_NEW_TASK is needed for the start to be allowed.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);
	}

	private void openHome() {
		Log.v(TAG, "go to home ...");
		Intent intent = new Intent();
		intent.setClass(context, IOVMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);
	}

	private void openTracker() {
		Log.w(TAG, "go to gotoTracker ...");
		Intent trackerIntent = new Intent();
		trackerIntent.setClass(context, VehicleTrackDetailActivity.class);
		trackerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Unlike home and settings, this starts from the hosting context itself, still with
		// FLAG_ACTIVITY_NEW_TASK.
		context.startActivity(trackerIntent);
	}

    public void setIconClickListener(IconClickListener listener){
        this.listener = listener;
    }

    private void updateIcons(){
        // The current tab gets its _2 drawable and the others their _1; TAB_NONE falls to default,
        // which looks the same as TAB_HOME.
        switch (currentTab) {
            case TAB_HOME:
                homeButton.setImageResource(R.drawable.cws_main_home_2);
                trackButton.setImageResource(R.drawable.cws_main_strap_1);
                settingButton.setImageResource(R.drawable.cws_main_usersetting_1);
                break;
            case TAB_TRACK:
                homeButton.setImageResource(R.drawable.cws_main_home_1);
                trackButton.setImageResource(R.drawable.cws_main_strap_2);
                settingButton.setImageResource(R.drawable.cws_main_usersetting_1);
                break;
            case TAB_USER_CENTER:
                homeButton.setImageResource(R.drawable.cws_main_home_1);
                trackButton.setImageResource(R.drawable.cws_main_strap_1);
                settingButton.setImageResource(R.drawable.cws_main_usersetting_2);
                break;
            default:
                homeButton.setImageResource(R.drawable.cws_main_home_2);
                trackButton.setImageResource(R.drawable.cws_main_strap_1);
                settingButton.setImageResource(R.drawable.cws_main_usersetting_1);
        }
    }

    private void showAddCarDialog() {
        CustomDialog dialog = new CustomDialog(context, R.style.dialog);
        dialog.setTitleText("您未添加车辆，是否现在添加！");
        dialog.setCancelText("否");
        dialog.setFindPswText("是");
        // Tag 2 is passed for the confirm button; onRightButtonClick dials only for tag 1, and any
        // other tag goes to the car list.
        dialog.setFindPswTag(2);
        dialog.setTitleSize(20f);
        dialog.setListener(this);
        dialog.show();
    }

    @Override
    public void onRightButtonClick(View view) {
        // Unboxes the clicked view's tag, so the view must carry an Integer tag.
        int tag = (Integer) view.getTag();
        if (tag == 1) {
            callPhone("4000000000");
        } else {
            Intent intent = new Intent();
            intent.setClass(context, MyCarListActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void onLeftButtonClick(View view) {

    }

    /**
     * 打电话方法
     */
    private void callPhone(String phone) {
        Uri uri = Uri.parse("tel:" + phone);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DIAL");
        // setAction replaces the earlier action, so the intent goes out with ACTION_CALL, which
        // places the call directly and needs the CALL_PHONE permission.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(uri);
        context.startActivity(intent);
    }

}
