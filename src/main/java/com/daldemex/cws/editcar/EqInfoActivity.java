/*
 * Device-info screen for a bike. Each onResume fetches the bike's info, fills the SN, IMEI and SIM
 * fields and labels the title action 设备变更; an error 9002 on that fetch relabels it 绑定设备 instead.
 * The label text is later sent as change_type when ChangeEqActivity is opened, either from the
 * option popup or from openBindPage. Unbinding sends UnbindDevice and finishes the screen when the
 * reply arrives.
 */
package com.daldemex.cws.editcar;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.alertsetting.BaseActivity;
import com.daldemex.cws.dataparse.datatype.GetBikeInfoRequest;
import com.daldemex.cws.dataparse.datatype.GetBikeInfoRequestResult;
import com.daldemex.cws.dataparse.datatype.UnbindDevice;
import com.daldemex.cws.dataparse.datatype.UnbindDeviceResult;
import com.daldemex.cws.views.CustomDialog;
import com.daldemex.cws.views.GeneralProgressDialog;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

public class EqInfoActivity extends BaseActivity implements RequestCallback
{

    private LinearLayout statusLayout;

    /**
     * Label for the no-device state, and the change_type that openBindPage sends.
     */
    private String unboundText = "绑定设备";

    /**
     * Default title action and the change_type for a device swap; package-visible so
     * PopupChangeClickListener can pass it.
     */
    String changeText = "设备变更";

    TextView titleRightText;

    private TextView simText;

    private TextView imeiText;

    private TextView snText;

    /**
     * Holds the data of the latest valid bike-info reply, which may be null.
     */
    GetBikeInfoRequestResult.BikeInfo bikeInfo;

    private LoginInfo userLoginInfo;

    /**
     * The activity itself, kept for dialogs built by other listeners such as UnbindClickListener.
     */
    Context context;

    private GeneralProgressDialog loadingDialog;

    /**
     * The layout is set before super.onCreate, so the views exist while the base class sets up.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.cws_eqinfo);
        super.onCreate(savedInstanceState);
        context = this;
        loadingDialog = new GeneralProgressDialog(EqInfoActivity.this);
    }

    private void dismissLoadingDialog()
    {
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the base progress dialog first. onReplyValidData or the 9002 branch of
     * onReplyFailedResult closes it; other failures go to the base handler.
     */
    private void requestBikeInfo()
    {
        //请求车辆信息
        showProgressDialog();
        userLoginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
        // A bikeId of -1 falls back to the car id of the logged-in user.
        if (bikeId == -1)
        {
            bikeId = userLoginInfo.getCar_id();
        }

        GetBikeInfoRequest infoRequest = new GetBikeInfoRequest(userLoginInfo.getToken()
                .access_token, "YOUR_APP_KEY", "bike", "info", DeviceInfo.currentTimeSeconds(),
                bikeId, "obd");
        GetBikeInfoRequestResult result = new GetBikeInfoRequestResult();
        ServerRequest request = new ServerRequest(infoRequest, result, this);
        ServerRequestManager.getServerRequestManager().requestData(this,
                request);
    }

    @Override
    protected void onResume()
    {
        // Fetching in onResume refreshes the fields each time the screen comes back to the front,
        // such as after ChangeEqActivity closes.
        requestBikeInfo();
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 查询已绑定的设备信息，设置为变更设备
     * @param result 请求结果
     */
    @Override
    public void onReplyValidData(RequestResult result)
    {
        // The dialog is dismissed for any valid reply, before its type is checked.
        dismissProgressDialog();
        if (result instanceof GetBikeInfoRequestResult)
        {
            GetBikeInfoRequestResult data = (GetBikeInfoRequestResult) result;
            bikeInfo = data.data;
            // Null data leaves the earlier texts and the title label as they were.
            if (bikeInfo != null)
            {
                titleRightText.setText(changeText);
                snText.setText(bikeInfo.obd_no);
                imeiText.setText(bikeInfo.obd_imei);
                simText.setText(bikeInfo.sim_tel);
            }
        }
        else if (result instanceof UnbindDeviceResult)
        {
            // Once an unbind succeeds, the screen closes without clearing its fields.
            finish();
        }

    }

    /**
     * 查询未绑定的设备信息，设置为添加设备
     * @param result 请求结果
     */
    @Override
    public void onReplyFailedResult(RequestResult result)
    {
        // Only error 9002 on a GetBikeInfoRequest is handled here; everything else, including 9002
        // from other requests, goes to the base class.
        if (result instanceof RequestFailResult)
        {
            RequestFailResult err = (RequestFailResult) result;
            if (err.error_code == 9002 && err.request instanceof GetBikeInfoRequest)
            {
                dismissProgressDialog();
                titleRightText.setText(unboundText);
            }
            else
            {
                super.onReplyFailedResult(result);
            }
        }
        else
        {
            super.onReplyFailedResult(result);
        }
    }

    /**
     * 解除设备绑定
     */
    final void unbindDevice()
    {
        // The UnbindDevice constructor takes the user id and bikeId, with no token; the reply
        // reaches onReplyValidData, which finishes the screen.
        userLoginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
        if (bikeId == -1)
        {
            bikeId = userLoginInfo.getCar_id();
        }

        UnbindDevice unbind = new UnbindDevice(userLoginInfo.getUserId(), bikeId);
        UnbindDeviceResult result = new UnbindDeviceResult();
        ServerRequest request = new ServerRequest(unbind, result, this);
        ServerRequestManager.getServerRequestManager().requestData(this, request);
    }

    /**
     * Opens ChangeEqActivity with unboundText as change_type.
     */
    final void openBindPage()
    {
        startChangeEqActivity(unboundText);
    }

    /**
     * 显示变更或解绑设备的选项弹窗
     */
    void showOptionPopup()
    {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.changeq_option_pop,
                null);
        // Full-screen and focusable, so the popup takes input while it is shown.
        final PopupWindow optionPopup = new PopupWindow(popupView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        optionPopup.setBackgroundDrawable(new BitmapDrawable());
        optionPopup.setOutsideTouchable(true);
        optionPopup.setAnimationStyle(R.style.dline_option_window_Animation);

        //解绑设备按钮
        Button unBindButton = (Button) popupView
                .findViewById(R.id.personal_option_add_pic);
        // Each button's role comes from its listener: add_pic unbinds, cancle closes and add_cam
        // changes the device. Every listener gets the popup so it can dismiss it.
        unBindButton.setOnClickListener(new UnbindClickListener(this, optionPopup));

        //取消按钮
        Button cancelButton = (Button) popupView
                .findViewById(R.id.personal_option_cancle);
        cancelButton.setOnClickListener(new PopupDismissClickListener(this, optionPopup));

        //更换设备按钮
        Button changeButton = (Button) popupView
                .findViewById(R.id.personal_option_add_cam);
        changeButton.setOnClickListener(new PopupChangeClickListener(this, optionPopup));
        optionPopup.showAtLocation(unBindButton, Gravity.CENTER, 0, 0);
    }

    /**
     * 显示更换设备的确认对话框
     */
    public void showChangeConfirmDialog()
    {
        // Built on the stored context with 确定 and 取消 labels; EqInfoDialogListener decides what
        // each button does.
        CustomDialog customDialog = new CustomDialog(context, R.style.dialog);
        customDialog.setTitleText("更换设备有可能会导致理赔问题，您确定要更换吗？");
        customDialog.setCancelText("确定");
        customDialog.setFindPswText("取消");
        customDialog.setListener(new EqInfoDialogListener(this));
        customDialog.show();
    }

    @Override
    public void initTitleBar()
    {
        // The right text starts as changeText and switches to unboundText only on the 9002 failure
        // path; its clicks go to EqInfoSaveListener.
        ImageButton titleBack = (ImageButton) findViewById(R.id.title_back);
        // 设置图片
        titleBack.setImageResource(R.drawable.back);
        titleBack.setOnClickListener(new EqInfoBackListener(this));
        ImageButton titleRight = (ImageButton) findViewById(R.id.title_right);
        titleRight.setVisibility(View.GONE);
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("设备信息");
        titleRightText = (TextView) findViewById(R.id.title_right_txt);
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText(changeText);
        titleRightText.setOnClickListener(new EqInfoSaveListener(this));
    }

    /**
     * 启动进入绑定设备或设备变更页面
     * @param changeType 变更类型
     */
    void startChangeEqActivity(String changeType)
    {
        // The label text itself is sent as change_type, so editing unboundText or changeText
        // changes the value the next screen receives.
        Intent intent = new Intent();
        intent.setClass(EqInfoActivity.this, ChangeEqActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("bike_id", bikeId);
        bundle.putString("change_type", changeType);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void initViews()
    {
        // Binds the three info fields that onReplyValidData fills, and gives the status row its
        // click handler.
        snText = (TextView) findViewById(R.id.cws_eqinfo_sn);
        imeiText = (TextView) findViewById(R.id.cws_eqinfo_imei);
        simText = (TextView) findViewById(R.id.cws_eqinfo_eqsim);
        statusLayout = (LinearLayout) findViewById(R.id.status);
        statusLayout.setOnClickListener(new EqInfoStatusListener(this));
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
