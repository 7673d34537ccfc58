/*
 * Changes the bound mobile number: the user gets codes for the old and the new number, types both,
 * and saves. Each code button starts its own Timer, whose task posts what 1 or 2 to
 * MobileCountdownHandler; the handler redraws that button from oldCountdown or newCountdown.
 * Saving sends a setTelephone request. A USER reply gives a boo_id, which is polled with status
 * queries until op_result is final.
 */
package com.daldemex.cws.editcar;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.alertsetting.BaseActivity;
import com.daldemex.cws.dataparse.datatype.BindMoblicRequest;
import com.daldemex.cws.dataparse.datatype.BindMoblicRequestResult;
import com.daldemex.cws.dataparse.datatype.GetAlertSettingStatusRequestResult;
import com.daldemex.cws.dataparse.datatype.VerifyDateRequest;
import com.daldemex.cws.dataparse.datatype.VerifyDateRequestResult;
import com.daldemex.cws.registerlogin.ModeConstants;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class EditMobileActivity extends BaseActivity implements View.OnClickListener
{

    TextView oldMobileText;

    EditText oldCheckNumEdit;

    EditText newMobileEdit;

    EditText newCheckNumEdit;

    Button newCheckButton;

    Button oldCheckButton;

    /**
     * Id from the bind reply, reused for every status query until a final result arrives.
     */
    private int bindId;

    /**
     * Seconds left on the old-number code button; MobileCountdownHandler shows this value and
     * decrements it. newCountdown does the same for the new-number button.
     */
    int oldCountdown = 60;

    int newCountdown = 60;

    Timer oldTimer;

    Timer newTimer;

    /**
     * Created in onCreate on the main thread, so the button updates requested by timer tasks run
     * there.
     */
    Handler handler;

    private String oldMobile;

    /**
     * The layout is set before super.onCreate, so the views exist while the base class sets up.
     * The handler is only needed once a code button is clicked.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.cws_editmobile_ac);
        super.onCreate(savedInstanceState);
        handler = new MobileCountdownHandler(this);
    }

    /**
     * 开始旧手机号的倒计时
     */
    private void startOldCountdown()
    {
        // Each call resets the count to 60 and starts a new Timer; a Timer from an earlier click
        // is cancelled first, so repeat clicks add no extra ticks.
        oldCountdown = 60;
        TimerTask countdownTask = new OldCodeCountdownTask(this);
        if (oldTimer != null)
        {
            oldTimer.cancel();
        }
        oldTimer = new Timer();
        // The first tick comes after 1 s, then one per second. Ticks 1 to 60 show 60(S) down to
        // 1(S), and the 61st, about 61 s after the click, re-enables the button.
        oldTimer.schedule(countdownTask, 1000, 1000);
    }

    /**
     * 开始新手机号的倒计时
     */
    private void startNewCountdown()
    {
        // This mirrors startOldCountdown for the new number; what was said there about the reset and
        // earlier timers applies here too.
        newCountdown = 60;
        TimerTask countdownTask = new NewCodeCountdownTask(this);
        if (newTimer != null)
        {
            newTimer.cancel();
        }
        newTimer = new Timer();
        newTimer.schedule(countdownTask, 1000, 1000);
    }

    /**
     * Hides the back icon and shows a 取消 text that finishes the screen. Hides the right icon and
     * shows a 保存 text wired to MobileSaveClickListener.
     */
    @Override
    public void initTitleBar()
    {
        ImageButton leftButton = (ImageButton) findViewById(R.id.title_back);
        leftButton.setVisibility(View.GONE);
        TextView leftText = (TextView) findViewById(R.id.title_left_text);
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("取消");
        leftText.setOnClickListener(new MobileBackClickListener(this));
        ImageButton rightButton = (ImageButton) findViewById(R.id.title_right);
        rightButton.setVisibility(View.GONE);
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("修改绑定手机号");
        TextView rightText = (TextView) findViewById(R.id.title_right_txt);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("保存");
        rightText.setOnClickListener(new MobileSaveClickListener(this));
    }

    /**
     * Binds the inputs and both code buttons; this activity handles both buttons' clicks and tells
     * them apart by id in onClick.
     */
    @Override
    public void initViews()
    {
        oldCheckNumEdit = (EditText) findViewById(R.id.cws_editmobile_old_checknum);
        newMobileEdit = (EditText) findViewById(R.id.cws_editmobile_newmobile);
        newCheckNumEdit = (EditText) findViewById(R.id.cws_editmobile_newchecknum);
        oldMobileText = (TextView) findViewById(R.id.cws_editmobile_oldmobile);
        newCheckButton = (Button) findViewById(R.id.cws_editmobile_newchecknum_bt);
        oldCheckButton = (Button) findViewById(R.id.cws_editmobile_old_checknum_bt);
        newCheckButton.setOnClickListener(this);
        oldCheckButton.setOnClickListener(this);
    }

    /**
     * 绑定手机号
     */
    final void bindMobile(String oldMobile, String oldCode, String mobile, String code)
    {
        // Login info is fetched fresh on each call; a bikeId still at -1 falls back to the
        // logged-in user's car id.
        loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
        if (bikeId == -1)
        {
            bikeId = loginInfo.getCar_id();
        }

        // This activity is passed as the callback, so the reply arrives in onReplyValidData.
        BindMoblicRequest bindRequest = new BindMoblicRequest(loginInfo.getToken().access_token, "YOUR_APP_KEY",
                "bike", "setTelephone", DeviceInfo.currentTimeSeconds(),
                bikeId, "obd", oldMobile, oldCode, mobile, code);
        BindMoblicRequestResult result = new BindMoblicRequestResult();
        ServerRequest request = new ServerRequest(bindRequest, result, this);
        ServerRequestManager.getServerRequestManager().requestData(this, request);
    }

    @Override
    public void onReplyValidData(RequestResult result)
    {
        if (result instanceof BindMoblicRequestResult)
        {
            BindMoblicRequestResult data = (BindMoblicRequestResult) result;
            // Only an item of USER starts the polling; any other item is ignored and no dialog is
            // shown.
            if (data.item.equalsIgnoreCase("USER"))
            {
                //开始查询保存结果
                bindId = data.boo_id;
                showProgressDialog();
                // The polling and the progress dialog come from the base class; the status replies
                // are handled in the branch below.
                scheduleStatusQuery(bindId);
            }
        }
        else if (result instanceof GetAlertSettingStatusRequestResult)
        {
            //设置状态查询
            GetAlertSettingStatusRequestResult data = (GetAlertSettingStatusRequestResult) result;
            // A reply with a null item is skipped: it neither polls again nor closes the dialog.
            if (null != data.item && data.item.equalsIgnoreCase("USER"))
            {
                switch (data.op_result)
                {
                    // op_result 0 counts as not yet settled, so the same bindId is queried again
                    // and the dialog stays up.
                    case 0:
                        scheduleStatusQuery(bindId);
                        break;
                    // 1 closes the dialog and the screen, then shows 保存成功. 2 and unknown codes
                    // show 保存失败, and 3 shows 请求失败; in those cases the screen stays open.
                    case 1:
                        dismissProgressDialog();
                        finish();
                        Toast.makeText(this, "保存成功", 1000).show();
                        break;
                    case 2:
                        dismissProgressDialog();
                        Toast.makeText(this, "保存失败", 1000).show();
                        break;
                    case 3:
                        dismissProgressDialog();
                        Toast.makeText(this, "请求失败", 1000).show();
                        break;
                    default:
                        dismissProgressDialog();
                        Toast.makeText(this, "保存失败", 1000).show();
                        break;
                }
            }
        }
    }
    /**
     * 请求发送验证码
     * @param phoneNum 接收验证码的手机号
     */
    protected void requestVerifyCode(String phoneNum)
    {
        // Sent with an empty token and MODE_LOGIN; the number goes out as typed, with no format
        // check here.
        VerifyDateRequest verifyRequest = new VerifyDateRequest("", "YOUR_APP_KEY",
                "public", "verify", DeviceInfo.currentTimeSeconds(),
                phoneNum, ModeConstants.MODE_LOGIN);
        VerifyDateRequestResult result = new VerifyDateRequestResult();
        ServerRequest request = new ServerRequest(verifyRequest, result, this);
        ServerRequestManager.getServerRequestManager().requestData(this, request);
    }

    @Override
    public void onClick(View v)
    {
        // The countdown starts on the click itself, before the request is sent, so it runs
        // whatever the reply. A repeat click restarts it at 60 and sends the request again.
        switch (v.getId())
        {
            case R.id.cws_editmobile_old_checknum_bt:
                startOldCountdown();
                requestVerifyCode(oldMobileText.getText().toString());
                break;
            case R.id.cws_editmobile_newchecknum_bt:
                startNewCountdown();
                requestVerifyCode(newMobileEdit.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void readBikeId()
    {
        // Without extras, bikeId keeps its prior value. With extras but no bike_id key, getInt
        // yields 0, which does not trigger the -1 fallback in bindMobile.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            bikeId = bundle.getInt("bike_id");
            oldMobile = bundle.getString("oldmobile");
            // The view is unbound if this runs before initViews; the number is then kept only in
            // oldMobile.
            if (oldMobileText != null)
            {
                oldMobileText.setText(oldMobile);
            }
        }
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

    @Override
    protected void onDestroy()
    {
        // Cancelling both timers stops any further ticks from posting to the handler once the
        // activity is destroyed.
        if (oldTimer != null)
        {
            oldTimer.cancel();
        }
        if (newTimer != null)
        {
            newTimer.cancel();
        }
        super.onDestroy();
    }
}
