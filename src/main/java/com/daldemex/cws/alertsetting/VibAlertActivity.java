/*
 * Shows and edits three vibration alert settings: two switches (items VIBS and VIB) and a level
 * seek bar (VIBL, 0 to 15). Each resume requests the warning view, and onReplyValidData sends each
 * reply to a handler chosen by its result type. When an item is pending or a setting request
 * returns a boo_id, its control is disabled and the id goes to scheduleStatusQuery.
 * handleSettingStatus re-enables the control, or schedules again while op_result is 0. A switch
 * change sends its setting at once, but a new level is sent only when put_data runs, using the
 * vibLevel recorded by VibAlertSeekBarListener.
 */
package com.daldemex.cws.alertsetting;

import android.app.AlertDialog;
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
import com.daldemex.cws.views.CustomDialog;
import com.daldemex.cws.views.NumberSeekBar;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class VibAlertActivity extends BaseActivity implements WiperSwitch.OnChangedListener {
    /**
     * Public so VibAlertSeekBarListener can make it clickable on first touch. It starts
     * unclickable.
     */
    public Button pushButton;

    private WiperSwitch pushSwitch;
    private WiperSwitch mobilePushSwitch;
    private CustomDialog dialog2;
    private String settingValue;
    private NumberSeekBar levelSeekBar;
    /**
     * Each boo_id stays -1 until a warning-view item or setting reply supplies one. It is kept per
     * item so that an op_result of 0 reschedules with the same id.
     */
    private int vibsBooId = -1;
    private int vibBooId = -1;
    private int vibLevelBooId = -1;
    /**
     * Copied from the VIB item's has_user. While it is 0, including before the first warning-view
     * reply arrives, turning the mobile switch shows the binding dialog instead of sending a
     * request.
     */
    private int hasUser = 0;
    /**
     * Set by VibAlertSeekBarListener on the first touch and cleared by put_data. It decides
     * whether the push button is turned back on after a valid reply.
     */
    boolean seekBarTouched = false;
    /**
     * Last progress reported by the seek bar listener, in the range 0 to 15. Only put_data sends
     * it.
     */
    protected int vibLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookup made while the base class is
        // creating the screen finds this layout's views.
        setContentView(R.layout.cws_vib_alert_ac);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initTitleBar() {
        ImageButton backBtn = (ImageButton) findViewById(R.id.title_back);
        backBtn.setImageResource(R.drawable.back);
        backBtn.setOnClickListener(new VibAlertCloseListener(this));

        ImageButton rightButton = (ImageButton)findViewById(R.id.title_right);
        rightButton.setVisibility(View.GONE);

        TextView titleNameTv = (TextView) findViewById(R.id.title_name);
        titleNameTv.setText("震动报警");


    }

    @Override
    protected void onResume() {
        // Requested on every resume, so the switch and level states are reloaded from the reply
        // each time the screen comes back.
        requestWarningView(3);
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void initViews() {
        levelSeekBar= (NumberSeekBar) findViewById(R.id.cws_numberseekbar);
        levelSeekBar.setShowText(false);
        // With max 15 and min 0, progress and therefore vibLevel stay in 0..15.
        levelSeekBar.setMax(15);
        levelSeekBar.setMinValue(0);
        levelSeekBar.setOnSeekBarChangeListener(new VibAlertSeekBarListener(this));

        pushSwitch = (WiperSwitch) findViewById(R.id.usercenter_msg_push_switch);
        mobilePushSwitch = (WiperSwitch) findViewById(R.id.usercenter_mobile_msg_push_switch);
        pushButton = (Button) findViewById(R.id.cuserenter_msg_push_switch_seekBabr);
        pushSwitch.setOnChangedListener(this);
        mobilePushSwitch.setOnChangedListener(this);
        pushButton.setClickable(false);
    }

    /**
     * Matches each item name case-insensitively to one control. is_wait == 1 marks a pending
     * change: the control is disabled, and its boo_id is stored and scheduled. A null data list
     * leaves every control unchanged.
     */
    private void handleWarningView(GetWarningViewRequestResult result) {
        List<GetWarningViewRequestResult.WarningItem> data = result.data;
        if (data != null) {
            for (GetWarningViewRequestResult.WarningItem item : data) {
                if (item.item.equalsIgnoreCase(WarningItemc.VIBS)) {
                    if (item.is_wait == 1) {
                        pushSwitch.setEnable(false);
                        vibsBooId = item.boo_id;
                        scheduleStatusQuery(vibsBooId);
                    }
                    // Only a setting_value of "1" checks the switch. "0" or any other text
                    // unchecks it.
                    if (item.setting_value.equalsIgnoreCase("1")) {
                        pushSwitch.setChecked(true);
                    } else {
                        pushSwitch.setChecked(false);
                    }
                } else if (item.item.equalsIgnoreCase(WarningItemc.VIB)) {
                    hasUser=item.has_user;
                    if (item.is_wait == 1) {
                        mobilePushSwitch.setEnable(false);
                        vibBooId = item.boo_id;
                        scheduleStatusQuery(vibBooId);
                    }
                    if (item.setting_value.equalsIgnoreCase("1")) {
                        mobilePushSwitch.setChecked(true);
                    } else {
                        mobilePushSwitch.setChecked(false);
                    }
                } else if (item.item.equalsIgnoreCase(WarningItemc.VIBL)) {//震动等级
                    if (item.is_wait == 1) {
                        vibLevelBooId = item.boo_id;
                        scheduleStatusQuery(vibLevelBooId);
                        levelSeekBar.setEnabled(false);
                    }
                    // setting_value must parse as an int. For example, "7" sets the bar to
                    // progress 7, and a non-numeric value throws NumberFormatException.
                    setVibLevel(Integer.parseInt(item.setting_value));
                }
            }
        }
    }

    /**
     * op_result 0 keeps the control disabled and schedules another query with the stored id. 1
     * only re-enables it. 2, 3 and any other value re-enable it and, for the switches, invert the
     * checked state set when the user toggled it.
     */
    private void handleSettingStatus(GetAlertSettingStatusRequestResult result){
        if (result.item.equalsIgnoreCase(WarningItemc.VIBS)) {
            switch (result.op_result) {
                case 0:
                    pushSwitch.setEnable(false);
                    scheduleStatusQuery(vibsBooId);
                    break;

                case 1:
                    pushSwitch.setEnable(true);
                    break;

                case 2:
                    pushSwitch.setEnable(true);
                    pushSwitch.setChecked(!pushSwitch.getChecked());
                    break;

                case 3:
                    pushSwitch.setEnable(true);
                    pushSwitch.setChecked(!pushSwitch.getChecked());
                    break;

                default:
                    pushSwitch.setEnable(true);
                    pushSwitch.setChecked(!pushSwitch.getChecked());
                    break;
            }
        } else if (result.item.equalsIgnoreCase(WarningItemc.VIB)) {
            switch (result.op_result) {
                case 0:
                    mobilePushSwitch.setEnable(false);
                    scheduleStatusQuery(vibBooId);
                    break;

                case 1:
                    mobilePushSwitch.setEnable(true);
                    break;

                case 2:
                    mobilePushSwitch.setEnable(true);
                    mobilePushSwitch.setChecked(!mobilePushSwitch.getChecked());
                    break;

                case 3:
                    mobilePushSwitch.setEnable(true);
                    mobilePushSwitch.setChecked(!mobilePushSwitch.getChecked());
                    break;

                default:
                    mobilePushSwitch.setEnable(true);
                    mobilePushSwitch.setChecked(!mobilePushSwitch.getChecked());
                    break;
            }
        } else if (result.item.equalsIgnoreCase(WarningItemc.VIBL)) {

            switch (result.op_result) {
                case 0:
                    levelSeekBar.setEnabled(false);
                    scheduleStatusQuery(vibLevelBooId);
                    break;

                case 1:
                    levelSeekBar.setEnabled(true);
                    break;

                case 2:
                    levelSeekBar.setEnabled(true);
                    // For the level, the value reported in the result is applied to the bar
                    // instead of inverting. For example, setting_value "5" moves the bar to 5.
                    setVibLevel(Integer.valueOf(result.setting_value));
                    break;

                case 3:
                    levelSeekBar.setEnabled(true);
                    setVibLevel(Integer.valueOf(result.setting_value));
                    break;

                default:
                    levelSeekBar.setEnabled(true);
                    setVibLevel(Integer.valueOf(result.setting_value));
                    break;
            }

        }
    }

    /**
     * The parameter hides the vibLevel field. Only the bar's progress is set here, and the null
     * check covers calls made before initViews has assigned the bar.
     */
    private void setVibLevel(int vibLevel) {
        if (levelSeekBar !=null)
        {
            levelSeekBar.setProgress(vibLevel);
        }
    }

    /**
     * For a setting reply, the push button is turned off first. The returned boo_id is then stored
     * for the named item and scheduled, and that control stays disabled until a status reply
     * enables it. A null item skips this step.
     */
    @Override
    public void onReplyValidData(RequestResult result) {
        if (result instanceof GetWarningViewRequestResult) {
            handleWarningView((GetWarningViewRequestResult) result);
        }else if (result instanceof GetAlertSettingStatusRequestResult) {
            handleSettingStatus((GetAlertSettingStatusRequestResult) result);
        }else if (result instanceof AlertSettingRequestResult) {
            disablePushButton();
            AlertSettingRequestResult alertSettingRequestResult = (AlertSettingRequestResult) result;
            if (alertSettingRequestResult.item != null) {
                if (alertSettingRequestResult.item.equalsIgnoreCase(WarningItemc.VIB)) {
                    vibBooId = alertSettingRequestResult.boo_id;
                    scheduleStatusQuery(vibBooId);
                    mobilePushSwitch.setEnable(false);
                }else if(alertSettingRequestResult.item.equalsIgnoreCase(WarningItemc.VIBS)){
                    vibsBooId= alertSettingRequestResult.boo_id;
                    scheduleStatusQuery(vibsBooId);
                    pushSwitch.setEnable(false);
                }else if(alertSettingRequestResult.item.equalsIgnoreCase(WarningItemc.VIBL)){
                    vibLevelBooId = alertSettingRequestResult.boo_id;
                    scheduleStatusQuery(vibLevelBooId);
                    levelSeekBar.setEnabled(false);
                }

            }

        }
        // This only runs when seekBarTouched is already true, so the button is shown on again
        // after disablePushButton turned it off.
        if(seekBarTouched){
            seekBarTouched=true;
            pushButton.setClickable(seekBarTouched);
            pushButton.setBackgroundResource(R.drawable.seekbar_push_button_on);
        }
    }

    @Override
    public void onReplyFailedResult(final RequestResult result) {
        if (result.request != null && result.request instanceof AlertSettingRequest) {
            AlertSettingRequest alertSettingRequest = (AlertSettingRequest) result.request;
            if (alertSettingRequest.item.equalsIgnoreCase(WarningItemc.VIBS)) {
                pushSwitch.setChecked(!pushSwitch.getChecked());
            }else if (alertSettingRequest.item.equalsIgnoreCase(WarningItemc.VIB)) {
                mobilePushSwitch.setChecked(!mobilePushSwitch.getChecked());
            }

        }
        super.onReplyFailedResult(result);
    }

    @Override
    public void onRequestFailed(ServerReply.RequestFailed failed) {
        if (failed.request != null && failed.request instanceof AlertSettingRequest) {
            AlertSettingRequest alertSettingRequest = (AlertSettingRequest) failed.request;
            if (alertSettingRequest.item != null) {
                if (alertSettingRequest.item.equalsIgnoreCase(WarningItemc.VIBS)) {
                    pushSwitch.setChecked(!pushSwitch.getChecked());
                }else if (alertSettingRequest.item.equalsIgnoreCase(WarningItemc.VIB)) {
                    mobilePushSwitch.setChecked(!mobilePushSwitch.getChecked());
                }
            }
        }

        super.onRequestFailed(failed);
    }


    @Override
    public void onChanged(WiperSwitch wiperSwitch, boolean checkState) {
        settingValue = "0";
        if (checkState) {
            settingValue = "1";
        }

        wiperSwitch.setEnable(false);

        switch (wiperSwitch.getId()) {
            case R.id.usercenter_msg_push_switch:

                requestAlertSetting(WarningItemc.VIBS, settingValue);

                wiperSwitch.setEnable(true);
                break;

            case R.id.usercenter_mobile_msg_push_switch:
                // Without a bound phone, the toggle is reverted and the binding dialog is shown,
                // so no request is sent.
                if(hasUser==0){
                    wiperSwitch.setChecked(!checkState);
                    showCustomDialog("您还未绑定手机号，需先设置绑定的手机号码。请注意：开通短信通知将产生短信费用。请保证设备里的手机卡余额充足，避免手机卡欠费引起的保险理赔纠纷。",
                            "取消", "设置");
                    wiperSwitch.setEnable(true);
                    break;
                }
                // Turning the mobile switch on is undone and only an information dialog appears.
                // Only turning it off sends a VIB request.
                if (checkState) {
                    mobilePushSwitch.setChecked(false);
                    new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).setTitle(null).setMessage("短信通知功能请咨询免费热线：4000000000").
                            setPositiveButton("取消", null).setNegativeButton("确定",
                            new VibAlertDialogListener(this)).show();
                } else {
                    requestAlertSetting(WarningItemc.VIB, settingValue);
                }
                wiperSwitch.setEnable(true);
                break;

            default:
                break;
        }

    }

    @Override
    public void onLeftButtonClick(View v) {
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
    /**
     * Takes a View so it can serve as a click handler. It sends the current vibLevel as the VIBL
     * setting and clears seekBarTouched, so the reply leaves the push button off until the bar is
     * touched again.
     */
    public void put_data(View v){
        Toast.makeText(this, "请求已发送，请耐心等待...",1000).show();
        requestAlertSetting(WarningItemc.VIBL,String.valueOf(vibLevel));
        seekBarTouched=false;
    }
    /**
     * Called for every setting reply, before onReplyValidData decides from seekBarTouched whether
     * to turn the button back on.
     */
    public void disablePushButton(){
        pushButton.setClickable(false);
        pushButton.setBackgroundResource(R.drawable.seekbar_push_button_off);
    }
}
