/*
 * Lets the user configure movement alerts with two on/off switches for the OUTS and OUT alert
 * items and a seek bar for the alert radius. Each change goes out through requestAlertSetting. The
 * set reply carries an operation id (boo_id), which is kept per item and passed to
 * scheduleStatusQuery. Each status reply then either keeps that control locked and polls again, or
 * unlocks it and undoes the user's change on failure. On every resume requestWarningView is
 * issued; a GetWarningViewRequestResult reply goes to applyWarningView, which copies the stored
 * values into the controls and resumes polling for items still pending.
 */
package com.daldemex.cws.alertsetting;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.AlertSettingRequest;
import com.daldemex.cws.dataparse.datatype.AlertSettingRequestResult;
import com.daldemex.cws.dataparse.datatype.GetAlertSettingStatusRequestResult;
import com.daldemex.cws.dataparse.datatype.GetWarningViewRequestResult;
import com.daldemex.cws.dataparse.datatype.WarningItemc;
import com.daldemex.cws.usersettings.WiperSwitch;
import com.daldemex.cws.views.NumberSeekBar;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MovingAlertActivity extends BaseActivity implements WiperSwitch.OnChangedListener {

    /**
     * Radius that put_data sends; starts at 300, the bar's minimum value, and this class never
     * writes it again.
     */
    int radiusValue = 300;
    private NumberSeekBar radiusSeekBar;
    private WiperSwitch outsSwitch;
    private WiperSwitch mobileSwitch;
    public Button pushButton;
    private String settingValue;
    /**
     * Operation ids for pending OUT, OUTS and RADIUS changes, -1 until a warning-view or set reply
     * stores one; applyAlertStatus reuses them when it polls again.
     */
    private int outBooId = -1;
    private int outsBooId = -1;
    private int radiusBooId = -1;
    /**
     * Copied from the OUT item's has_user; while it is 0, any toggle of the mobile switch is
     * undone and a binding prompt is shown instead of a request.
     */
    private int hasBoundUser = 0;
    /**
     * Cleared by put_data; onReplyValidData re-lights the push button only while it is true.
     */
    boolean pushEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate so that any findViewById done during the base
        // class's creation finds these views.
        setContentView(R.layout.cws_moving_alert_ac);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Issued on every resume, not only at creation, so each return to the screen asks again
        // for the current warning view.
        requestWarningView(6);
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void initTitleBar() {
        ImageButton backButton = (ImageButton) findViewById(R.id.title_back);
        backButton.setImageResource(R.drawable.back);
        backButton.setOnClickListener(new MovingAlertCloseListener(this));

        ImageButton rightButton = (ImageButton) findViewById(R.id.title_right);
        rightButton.setVisibility(View.GONE);

        TextView title = (TextView) findViewById(R.id.title_name);
        title.setText("位移报警");

    }

    @Override
    public void initViews() {
        pushButton = (Button) this.findViewById(R.id.cuserenter_msg_push_switch_seekBabr);
        // Starts unclickable; within this class only the block at the end of onReplyValidData can
        // make it clickable again.
        pushButton.setClickable(false);
        radiusSeekBar = (NumberSeekBar) this.findViewById(R.id.cws_numberseekbar);
        radiusSeekBar.setTextColor(Color.BLACK);
        // Progress runs 0 to 700 while radii map to progress plus 300 (applyWarningView sets
        // progress to radius minus 300), so full travel stands for a radius of 1000.
        radiusSeekBar.setMax(700);
        radiusSeekBar.setMinValue(300);
        radiusSeekBar.setOnSeekBarChangeListener(new MovingAlertSeekBarListener(this));
        outsSwitch = (WiperSwitch) this.findViewById(R.id.usercenter_msg_push_switch);
        mobileSwitch = (WiperSwitch) this.findViewById(R.id.usercenter_mobile_msg_push_switch);
        outsSwitch.setOnChangedListener(this);
        mobileSwitch.setOnChangedListener(this);
    }

    /**
     * Copies each item of a warning-view reply onto its control by item name; items matching none
     * of OUTS, OUT or RADIUS are skipped. An item with is_wait 1 has an operation still pending,
     * so its control is locked, its boo_id stored and polling scheduled before the stored value is
     * shown.
     */
    private void applyWarningView(GetWarningViewRequestResult warningView) {
        // A null data list leaves the screen unchanged.
        List<GetWarningViewRequestResult.WarningItem> warnList = warningView.data;
        if (warnList == null) {
            return;
        }
        for (GetWarningViewRequestResult.WarningItem warn : warnList) {
            if (warn.item.equalsIgnoreCase(WarningItemc.OUTS)) {
                if (warn.is_wait == 1) {
                    outsSwitch.setEnable(false);

                    outsBooId = warn.boo_id;
                    scheduleStatusQuery(outsBooId);
                }
                // A setting_value of "1" in any case turns the switch on; any other value turns it
                // off.
                if (warn.setting_value.equalsIgnoreCase("1")) {
                    outsSwitch.setChecked(true);
                } else {
                    outsSwitch.setChecked(false);
                }
            } else if (warn.item.equalsIgnoreCase(WarningItemc.OUT)) {
                // Recorded whatever the wait state is, so onChanged can check it on the next
                // toggle of the mobile switch.
                hasBoundUser = warn.has_user;
                if (warn.is_wait == 1) {
                    mobileSwitch.setEnable(false);

                    outBooId = warn.boo_id;
                    scheduleStatusQuery(outBooId);
                }
                if (warn.setting_value.equalsIgnoreCase("1")) {
                    mobileSwitch.setChecked(true);
                } else {
                    mobileSwitch.setChecked(false);
                }

            } else if (warn.item.equalsIgnoreCase(WarningItemc.RADIUS)) {
                if (warn.is_wait == 1) {
                    radiusBooId = warn.boo_id;
                    scheduleStatusQuery(radiusBooId);

                    radiusSeekBar.setEnabled(false);
                }
                // A null or empty radius leaves the bar where it is, as does any value below 300.
                if (warn.setting_value != null
                        && !warn.setting_value.equalsIgnoreCase("")) {
                    // Radii of 300 and above move the bar: 450 gives progress 150, 300 gives 0.
                    if ((Integer.parseInt(warn.setting_value) - 300) >= 0) {
                        radiusSeekBar.setProgress(Integer.parseInt(warn.setting_value) - 300);
                    }
                }


            }

        }
    }

    /**
     * Applies the status of one pending operation, picked by item name. op_result 0 keeps the
     * control locked and polls again with the id stored for that item. 1 unlocks it and keeps the
     * user's change. 2, 3 and any other value unlock it and undo the change, flipping a switch
     * back or moving the bar to the radius the reply reports.
     */
    private void applyAlertStatus(GetAlertSettingStatusRequestResult alertStatus) {
        if (alertStatus.item.equalsIgnoreCase(WarningItemc.OUTS)) {

            switch (alertStatus.op_result) {
                case 0:
                    outsSwitch.setEnable(false);
                    scheduleStatusQuery(outsBooId);
                    break;
                case 1:
                    outsSwitch.setEnable(true);
                    break;
                case 2:
                    outsSwitch.setEnable(true);
                    // The user's toggle already flipped the switch, so flipping again restores the
                    // earlier value; a rejected attempt to turn the switch on leaves it off.
                    outsSwitch.setChecked(!outsSwitch.getChecked());
                    break;
                case 3:
                    outsSwitch.setEnable(true);
                    outsSwitch.setChecked(!outsSwitch.getChecked());
                    break;
                default:
                    outsSwitch.setEnable(true);
                    outsSwitch.setChecked(!outsSwitch.getChecked());
                    break;
            }
        } else if (alertStatus.item.equalsIgnoreCase(WarningItemc.OUT)) {

            switch (alertStatus.op_result) {
                case 0:
                    mobileSwitch.setEnable(false);
                    scheduleStatusQuery(outBooId);
                    break;
                case 1:
                    mobileSwitch.setEnable(true);
                    break;
                case 2:
                    mobileSwitch.setEnable(true);
                    mobileSwitch.setChecked(!mobileSwitch.getChecked());

                    break;
                case 3:
                    mobileSwitch.setEnable(true);
                    mobileSwitch.setChecked(!mobileSwitch.getChecked());

                    break;
                default:
                    mobileSwitch.setEnable(true);
                    mobileSwitch.setChecked(!mobileSwitch.getChecked());
                    break;


            }
        } else if (alertStatus.item.equalsIgnoreCase(WarningItemc.RADIUS)) {
            switch (alertStatus.op_result) {
                case 0:
                    radiusSeekBar.setEnabled(false);
                    scheduleStatusQuery(radiusBooId);
                    break;
                case 1:
                    radiusSeekBar.setEnabled(true);
                    break;

                case 2:
                    radiusSeekBar.setEnabled(true);
                    // On failure the bar goes back to the server's radius: a setting_value of
                    // "500" gives progress 200.
                    radiusSeekBar.setProgress(Integer.valueOf(alertStatus.setting_value) - 300);
                    break;
                case 3:
                    radiusSeekBar.setEnabled(true);
                    radiusSeekBar.setProgress(Integer.valueOf(alertStatus.setting_value) - 300);
                    break;
                default:
                    radiusSeekBar.setEnabled(true);
                    radiusSeekBar.setProgress(Integer.valueOf(alertStatus.setting_value) - 300);
                    break;

            }
        }
    }

    @Override
    public void onReplyValidData(RequestResult result) {
        //得到该项警报的当前状态（0:进行中；1:成功；2、3:失败）

        if (result instanceof GetWarningViewRequestResult) {
            applyWarningView((GetWarningViewRequestResult) result);
        } else if (result instanceof GetAlertSettingStatusRequestResult) {
            applyAlertStatus((GetAlertSettingStatusRequestResult) result);
        } else if (result instanceof AlertSettingRequestResult) {
            // Any set reply first greys out and disables the push button.
            disablePushButton();
            AlertSettingRequestResult alertSettingResult = (AlertSettingRequestResult) result;
            // A reply without an item only disables the button. With an item, its id is stored for
            // later status polls, and the control stays locked until applyAlertStatus unlocks it.
            if (alertSettingResult.item != null) {
                if (alertSettingResult.item.equalsIgnoreCase(WarningItemc.OUT)) {
                    outBooId = alertSettingResult.boo_id;
                    scheduleStatusQuery(outBooId);
                    mobileSwitch.setEnable(false);
                } else if (alertSettingResult.item.equalsIgnoreCase(WarningItemc.OUTS)) {
                    outsBooId = alertSettingResult.boo_id;
                    scheduleStatusQuery(outsBooId);
                    outsSwitch.setEnable(false);
                } else if (alertSettingResult.item.equalsIgnoreCase(WarningItemc.RADIUS)) {
                    radiusBooId = alertSettingResult.boo_id;
                    scheduleStatusQuery(radiusBooId);
                    radiusSeekBar.setEnabled(false);
                }
            }
        }

        // Runs after every valid reply of any type; while pushEnabled is false the button keeps
        // the state left by the branches above.
        if (pushEnabled) {
            pushEnabled = true;
            pushButton.setClickable(pushEnabled);
            pushButton.setBackgroundResource(R.drawable.seekbar_push_button_on);
        }
    }

    @Override
    public void onReplyFailedResult(RequestResult result) {
        // Only failed alert-setting requests are undone here: a switch is flipped back or the bar
        // unlocked. Every failure then goes on to the base handler.
        if (result.request != null && result.request instanceof AlertSettingRequest) {
            AlertSettingRequest request = (AlertSettingRequest) result.request;
            if (request.item != null) {
                if (request.item.equalsIgnoreCase(WarningItemc.OUTS)) {
                    outsSwitch.setChecked(!outsSwitch.getChecked());
                } else if (request.item.equalsIgnoreCase(WarningItemc.OUT)) {
                    mobileSwitch.setChecked(!mobileSwitch.getChecked());
                } else if (request.item.equalsIgnoreCase(WarningItemc.RADIUS)) {
                    radiusSeekBar.setEnabled(true);
                }
            }

        }
        super.onReplyFailedResult(result);
    }

    @Override
    public void onRequestFailed(ServerReply.RequestFailed failed) {
        // Same undo as onReplyFailedResult, applied when the request itself fails, before the base
        // handler runs.
        if (failed.request != null && failed.request instanceof AlertSettingRequest) {
            AlertSettingRequest request = (AlertSettingRequest) failed.request;
            if (request.item != null) {
                if (request.item.equalsIgnoreCase(WarningItemc.OUTS)) {
                    outsSwitch.setChecked(!outsSwitch.getChecked());
                } else if (request.item.equalsIgnoreCase(WarningItemc.OUT)) {
                    mobileSwitch.setChecked(!mobileSwitch.getChecked());
                } else if (request.item.equalsIgnoreCase(WarningItemc.RADIUS)) {
                    radiusSeekBar.setEnabled(true);
                }
            }
        }
        super.onRequestFailed(failed);
    }

    @Override
    public void onChanged(WiperSwitch wiperSwitch, boolean checked) {
        settingValue = "0";
        if (checked) {
            settingValue = "1";
        }
        switch (wiperSwitch.getId()) {
            case R.id.usercenter_msg_push_switch:
                requestAlertSetting(WarningItemc.OUTS, settingValue);
                break;
            case R.id.usercenter_mobile_msg_push_switch:
                if (hasBoundUser == 0) {
                    // Undo the toggle and show the binding prompt; nothing is sent.
                    wiperSwitch.setChecked(!checked);
                    showCustomDialog("您还未绑定手机号，需先设置绑定的手机号码。请注意：开通短信通知将产生短信费用。请保证设备里的手机卡余额充足，避免手机卡欠费引起的保险理赔纠纷。", "取消", "设置");
                    return;
                }
                if (checked) {
                    mobileSwitch.setChecked(false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(MovingAlertActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setTitle(null);
                    builder.setMessage("短信通知功能请咨询免费热线：4001234567");
                    // The positive button has no listener, so it only closes the dialog; the
                    // negative one gets MovingAlertDialogListener.
                    builder.setPositiveButton("取消", null);

                    // 设置点击对话框事件
                    builder.setNegativeButton("确定", new MovingAlertDialogListener(MovingAlertActivity.this));
                    builder.show();
                } else {
                    requestAlertSetting(WarningItemc.OUT, settingValue);
                }
                // Reached after either branch, so the mobile switch stays usable; a sent request
                // is locked later, when its set reply arrives.
                wiperSwitch.setEnable(true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onLeftButtonClick(View view) {
    }

    /**
     * Sends the current radiusValue as a decimal string, so 450 becomes "450". Clearing
     * pushEnabled means the block at the end of onReplyValidData will not re-light the button.
     */
    public void put_data(View v) {
        Toast.makeText(MovingAlertActivity.this, "请求已发送，请耐心等待...", 1000).show();
        requestAlertSetting(WarningItemc.RADIUS, String.valueOf(radiusValue));
        pushEnabled = false;

    }

    /**
     * Counterpart of the end of onReplyValidData: greys the button and makes it unclickable; every
     * set reply calls it.
     */
    public void disablePushButton() {
        pushButton.setClickable(false);
        pushButton.setBackgroundResource(R.drawable.seekbar_push_button_off);

    }

}
