/*
 * Arms and disarms the bike remotely and shows which state it is in. Each resume sends a
 * showPrevent status query; its reply sets armed and the matching view, and if an operation is
 * still pending (is_wait 1) both buttons stay locked while polling resumes. A click starts a
 * rotating image on the chosen button and sends setPrevent. The reply's boo_id is stored, and
 * after one second scheduleStatusCheck passes it to a SetUnsetDefenceDelayTask; requestSetResult
 * asks for that operation's outcome with getPrevent. The outcome reply either schedules another
 * check or ends polling with the final view and a message, and failures fall back through
 * restoreStateAfterFailure.
 */
package com.daldemex.cws.alertsetting;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.GetSetSetDefenseresultRequest;
import com.daldemex.cws.dataparse.datatype.GetSetSetDefenseresultRequestResult;
import com.daldemex.cws.dataparse.datatype.GetSetdefense;
import com.daldemex.cws.dataparse.datatype.GetSetdefenseResult;
import com.daldemex.cws.dataparse.datatype.SetSetdefenseRequst;
import com.daldemex.cws.dataparse.datatype.SetSetdefenseResult;
import com.daldemex.cws.views.CustomDialog;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 设防-撤防Activity
 */
public class SetUnsetDefenceActivity extends BaseActivity implements View.OnClickListener, CustomDialog.ButtonClickListener, RequestCallback {
    private ImageButton unsetButton, setButton;
    private TextView unsetText, setText;
    private ImageView unsetIcon, setIcon, backgroundImage;

    /**
     * Replaced by a new Timer on every scheduleStatusCheck, so the cancel on a finished outcome
     * stops only the latest one.
     */
    private Timer statusTimer;

    /**
     * Id of the pending arm/disarm operation, taken from a status or set reply; outcome polls
     * reuse it.
     */
    private int booId;
    private AnimationSet animationSet;
    /**
     * After a click, the state the user asked for; after a status reply, the state the server
     * reports. It picks the button to spin, the message text and the view that failures fall back
     * to.
     */
    private boolean armed = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the base onCreate so any findViewById done during the base class's creation
        // finds these views.
        setContentView(R.layout.cws_set_unsetdefences_ac);
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化标题栏
     */

    @Override
    public void initTitleBar() {
        ImageButton backButton = (ImageButton) findViewById(R.id.title_back);
        backButton.setImageResource(R.drawable.back);
        backButton.setOnClickListener(new SetUnsetDefenceCloseListener(this));

        ImageButton rightButton = (ImageButton) findViewById(R.id.title_right);
        rightButton.setVisibility(View.GONE);

        TextView title = (TextView) findViewById(R.id.title_name);
        title.setText("设防/撤防");


    }

    /**
     * 初始化组件,设置按钮的点击监听
     */
    @Override
    public void initViews() {
        setIcon = (ImageView) findViewById(R.id.cws_setdefences);
        unsetIcon = (ImageView) findViewById(R.id.cws_unsetdefences);
        setButton = (ImageButton) findViewById(R.id.cws_set_img);
        unsetButton = (ImageButton) findViewById(R.id.cws_unset_img);
        backgroundImage = (ImageView) findViewById(R.id.cws_set_bg_img);
        unsetText = (TextView) findViewById(R.id.cws_unsetdefences_txt);
        setText = (TextView) findViewById(R.id.cws_setdefences_txt);


        setButton.setOnClickListener(this);
        unsetButton.setOnClickListener(this);
        // Both buttons stay locked until a status reply either unlocks them or shows a state.
        setButtonsEnabled(false);
    }

    @Override
    protected void onResume() {
        // Asked on every resume, so the shown state is requested again whenever the screen
        // returns.
        requestStatus();
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 禁止或启用按钮的点击
     *
     * @param enable
     */
    private void setButtonsEnabled(boolean enable) {
        setButton.setEnabled(enable);
        unsetButton.setEnabled(enable);
    }

    /**
     * 点击监听方法
     */
    @Override
    public void onClick(View v) {
        // armed is set before startSetAnimation because the animation chooses the button to spin
        // from it. The request then goes out with 0 to disarm or 1 to arm.
        Toast.makeText(SetUnsetDefenceActivity.this, "请求已发送，请耐心等待...", 1000).show();
        switch (v.getId()) {
            case R.id.cws_unset_img:
                armed = false;
                startSetAnimation();
                sendSetRequest(0);
                break;
            case R.id.cws_set_img:
                armed = true;
                startSetAnimation();
                sendSetRequest(1);
                break;
            default:
                break;
        }
    }

    /**
     * Disarmed view: only the arm button can be pressed, and the disarm label is greyed.
     */
    private void showUnsetState() {
        setButton.setEnabled(true);
        unsetButton.setEnabled(false);
        this.setIcon.setImageResource(R.drawable.cws_set_11);
        this.unsetIcon.setImageResource(R.drawable.cws_set_2);
        this.unsetText.setTextColor(getResources().getColor(R.color.cws_grey));
        this.setText.setTextColor(getResources().getColor(R.color.cws_black));
        this.backgroundImage.setImageResource(R.drawable.cws_set_bg_1);
    }

    /**
     * Armed view, the mirror of showUnsetState: only the disarm button can be pressed.
     */
    private void showSetState() {
        setButton.setEnabled(false);
        unsetButton.setEnabled(true);
        this.setIcon.setImageResource(R.drawable.cws_set_2);
        this.unsetIcon.setImageResource(R.drawable.cws_set_11);
        this.backgroundImage.setImageResource(R.drawable.cws_set_bg_2);
        this.unsetText.setTextColor(getResources().getColor(R.color.cws_black));
        this.setText.setTextColor(getResources().getColor(R.color.cws_grey));
    }

    // 请求服务器状态
    private void requestStatus() {
        // Login info is fetched again on each request, and bikeId falls back to the logged-in car
        // id only while it is still -1.
        loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
        if (bikeId == -1) {
            bikeId = loginInfo.getCar_id();
        }
        GetSetdefense stateRequest = new GetSetdefense(loginInfo.getToken().access_token,
                "YOUR_APP_ID", "bike", "showPrevent", DeviceInfo.currentTimeSeconds(), bikeId);
        GetSetdefenseResult stateResult = new GetSetdefenseResult();
        ServerRequest request = new ServerRequest(stateRequest, stateResult, this);
        ServerRequestManager.getServerRequestManager().requestData(SetUnsetDefenceActivity.this, request);
    }

    /**
     * 发送设防/撤防请求
     *
     * @param preventStatus 0：撤防 1：设防
     */
    private void sendSetRequest(int preventStatus) {
        loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
        if (bikeId == -1) {
            bikeId = loginInfo.getCar_id();
        }

        // Same login handling as requestStatus; the setPrevent request carries the bike id and the
        // wanted state.
        SetSetdefenseRequst setRequest = new SetSetdefenseRequst(loginInfo.getToken().access_token, "YOUR_APP_ID", "bike", "setPrevent",
                DeviceInfo.currentTimeSeconds(), bikeId, preventStatus);
        SetSetdefenseResult setRequestResult = new SetSetdefenseResult();
        ServerRequest request = new ServerRequest(setRequest, setRequestResult, this);
        ServerRequestManager.getServerRequestManager().requestData(SetUnsetDefenceActivity.this, request);
    }

    // 网络请求检查请求的状态
    final void requestSetResult(int booID) {
        loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
        if (bikeId == -1) {
            bikeId = loginInfo.getCar_id();
        }
        // Keyed by the operation id from the set or status reply rather than by the bike id.
        GetSetSetDefenseresultRequest resultRequest = new GetSetSetDefenseresultRequest(loginInfo.getToken().access_token, "YOUR_APP_ID", "bike", "getPrevent", DeviceInfo.currentTimeSeconds(), booID);
        GetSetSetDefenseresultRequestResult opResult = new GetSetSetDefenseresultRequestResult();
        ServerRequest request = new ServerRequest(resultRequest, opResult, this);
        ServerRequestManager.getServerRequestManager().requestData(this, request);

    }

    /**
     * The requestType object is kept as the dialog's tag, and this activity listens for its
     * buttons.
     */
    private void showConfirmDialog(Object requestType, String title) {
        CustomDialog customDialog = new CustomDialog(this, R.style.dialog);
        customDialog.setTitleText(title);
        customDialog.setCancelText("取消");
        customDialog.setFindPswText("确定");
        customDialog.setFindPswTag(requestType);
        customDialog.setListener(this);
        customDialog.show();
    }

    // 网络请求回调函数
    @Override
    public void onReplyValidData(RequestResult result) {
        // 服务器上状态返回
        if (result instanceof GetSetdefenseResult) {
            GetSetdefenseResult state = (GetSetdefenseResult) result;
            // is_wait == 1 means an earlier operation is still running, so polling resumes with
            // its boo_id, which is stored for the later polls, and the buttons are locked below.
            if (state.is_wait == 1) {
                booId = state.boo_id;
                scheduleStatusCheck(booId);
            } else {
                setButtonsEnabled(true);
            }
            // 0：远程撤防 1：远程设防
            if (state.prevent_status == 0) {
                armed = false;
                showUnsetState();
            } else {
                armed = true;
                showSetState();
            }
            // Both states above enable one button, so a pending operation locks both again.
            if (state.is_wait == 1) {
                setButtonsEnabled(false);
            }
        } else if (result instanceof SetSetdefenseResult) {
            // Stores the new operation's id, locks both buttons and starts polling for its
            // outcome.
            this.booId = ((SetSetdefenseResult) result).boo_id;
            setButtonsEnabled(false);
            scheduleStatusCheck(booId);
        } else if (result instanceof GetSetSetDefenseresultRequestResult) {
            GetSetSetDefenseresultRequestResult opResult = (GetSetSetDefenseresultRequestResult) result;
            String resultString = "";
            // A positive op_result ends polling: the rotating images are cleared, the timer is
            // cancelled and both buttons are unlocked before a show method locks the matching one.
            // For values above 3 both buttons stay unlocked and the message is empty.
            if (opResult.op_result > 0) {
                unsetButton.setImageResource(R.drawable.transparent);
                setButton.setImageResource(R.drawable.transparent);
                statusTimer.cancel();
                setButtonsEnabled(true);
                switch (opResult.op_result) {
                    case 0:
                        scheduleStatusCheck(booId);
                        break;
                    case 1:
                        dismissProgressDialog();
                        if (armed) {// 设防成功
                            resultString = "远程设防成功！" + "您的爱车已进入智能监控状态！";
                            showSetState();
                        } else {
                            showUnsetState();
                            resultString = "远程撤防成功！" + "您的爱车已取消智能监控状态！";
                        }
                        break;
                    case 2:
                        dismissProgressDialog();
                        // A failure shows the state in place before the request: with armed true,
                        // op_result 2 gives the arm-failed message and the disarmed view.
                        if (armed) {
                            resultString = "远程设防失败！";
                            showUnsetState();
                        } else {
                            resultString = "远程撤防失败！";
                            showSetState();
                        }
                        break;
                    case 3:
                        dismissProgressDialog();
                        if (armed) {
                            resultString = "远程设防失败！";
                            showUnsetState();
                        } else {
                            resultString = "远程撤防失败！";
                            showSetState();
                        }

                        break;
                    default:
                        break;
                }
                Toast.makeText(SetUnsetDefenceActivity.this, resultString, 1000).show();
            } else {
                // Zero or negative means the operation is still running, so another check is
                // scheduled with the stored id.
                scheduleStatusCheck(booId);
                if (armed) {

                }
            }
        }
    }

    // 设置倒计时函数
    private void scheduleStatusCheck(int booId) {
        // The parameter shadows the field. The task gets this activity and the id and runs once
        // after 1000 ms on the Timer's own thread.
        TimerTask statusTimerTask = new SetUnsetDefenceDelayTask(this, booId);
        statusTimer = new Timer();
        statusTimer.schedule(statusTimerTask, 1000);
    }

    @Override
    public void onReplyFailedResult(RequestResult result) {
        // The view is restored before any message; error code 3 gets no toast, and any other code
        // shows the server's error_msg.
        restoreStateAfterFailure();
        if (result instanceof RequestFailResult) {
            RequestFailResult failResult = (RequestFailResult) result;

            if (failResult.error_code != 3) {
                Toast.makeText(SetUnsetDefenceActivity.this, failResult.error_msg, 1000).show();
            }
        }
    }

    @Override
    public void onRequestFailed(ServerReply.RequestFailed failed) {
        // Unlike onReplyFailedResult, this path always shows a generic retry message and dismisses
        // the progress dialog.
        Toast.makeText(SetUnsetDefenceActivity.this, "请求失败，请重新设置", 1000).show();
        dismissProgressDialog();
        restoreStateAfterFailure();
    }

    /**
     * Stops the rotation, clears the rotating image and falls back to the state opposite armed.
     * After a click armed holds the requested state, so a failed arm shows the disarmed view and a
     * failed disarm shows the armed one.
     */
    public void restoreStateAfterFailure() {

        unsetButton.setAnimation(null);
        setButton.setAnimation(null);
        unsetButton.setImageResource(R.drawable.transparent);
        setButton.setImageResource(R.drawable.transparent);
        if (armed){
            showUnsetState();
        } else {
            showSetState();
        }
    }

    @Override
    public void onLeftButtonClick(View v) {
    }

    @Override
    public void onRightButtonClick(View v) {

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Must run after armed is updated. The background switches to its busy image, and the chosen
     * button turns two full rotations (0 to 720 degrees) about its centre over 8000 ms, which is
     * 90 degrees per second.
     */
    public void startSetAnimation() {
        unsetButton.setImageResource(R.drawable.transparent);
        setButton.setImageResource(R.drawable.transparent);
        backgroundImage.setImageResource(R.drawable.cws_set_bg_3);
        animationSet = new AnimationSet(true);
        RotateAnimation rotate = new RotateAnimation(0, 720,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(8000);
        animationSet.addAnimation(rotate);

        if (armed) {
            setButton.setImageResource(R.drawable.shape_2);
            setButton.setAnimation(rotate);

        } else {
            unsetButton.setImageResource(R.drawable.shape_2);
            unsetButton.setAnimation(rotate);

        }

    }
}
