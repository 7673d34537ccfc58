/*
 * Shows the user center screen: onCreate inflates the layout, and initViews wires each menu row to
 * this activity's onClick and fills the head icon, sex icon and nickname from PrefsStore. Tapping
 * a row opens another screen, while the logout row shows a CustomDialog whose confirm button runs
 * logout and closes this activity. Logout sends a logout request through ServerRequestManager,
 * blanks the saved password in the logininfo preferences and opens LoginActivity. Server replies
 * come back through the RequestCallback methods, which show a failed result's error message unless
 * its code is 3.
 */
package com.daldemex.cws.usersettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.cws.AppLog;
import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.PrefsStore;
import com.daldemex.cws.R;
import com.daldemex.cws.aboutus.About_Us_Activity;
import com.daldemex.cws.dataparse.datatype.GetCarInfoRequest;
import com.daldemex.cws.dataparse.datatype.GetCarInfoRequestResult;
import com.daldemex.cws.dataparse.datatype.IovBaseRequest;
import com.daldemex.cws.dataparse.datatype.LogoutRequestResult;
import com.daldemex.cws.offlinemap.MapOfflineActivity;
import com.daldemex.cws.registerlogin.LoginActivity;
import com.daldemex.cws.views.CustomDialog;
import com.daldemex.cws.webview.WebViewActivity;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class UsercenterActivity extends Activity implements View.OnClickListener,
        CustomDialog.ButtonClickListener, RequestCallback {
    private static final String TAG = "UsercenterActivity";
    private RelativeLayout infoLayout;
    private RelativeLayout carManagerLayout;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout integralLayout;
    private RelativeLayout alertLayout;
    private RelativeLayout settingLayout;
    private RelativeLayout logoutLayout;
    private ImageButton backButton;
    private CustomDialog dialog;
    /**
     * Set by requestCarInfo from ServerRequestManager; requestLogout reads its own local copy
     * instead of this field.
     */
    LoginInfo loginInfo;
    private ImageView headImage;
    private ImageView sexImage;
    private TextView nameText;
    /**
     * These three values name the SharedPreferences file and the keys that clearLoginInfo edits
     * and reads.
     */
    private String preferenceName = "logininfo";
    private String usernameKey = "user";
    private String passwordKey = "psw";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.personal_center);
        initViews();
    }

    /**
     * Overwrites the stored password with an empty string but keeps the user name, which is read
     * back and logged after the commit; commit writes synchronously, and its result only decides
     * whether the success line is logged.
     */
    private void clearLoginInfo() {
        SharedPreferences prefs = this.getApplicationContext()
                .getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(passwordKey, "");

        boolean ok = editor.commit();
        if (ok) {
            AppLog.log("Login activity", "commit ok");
        }
        String username = prefs.getString(usernameKey, "");
        AppLog.log("Login activity", "username:" + username);
    }

    /**
     * The row layouts must be found before setClickListeners, which calls setOnClickListener on
     * each field and would throw on a null one; the header views are found before loadUserInfo
     * fills them.
     */
    private void initViews() {
        carManagerLayout = (RelativeLayout) findViewById(R.id.usersetting_usercenter_carmanager_re);
        infoLayout = (RelativeLayout) findViewById(R.id.usersetting_usercenter_info_re);
        logoutLayout = (RelativeLayout) findViewById(R.id.usersetting_usercenter_logout_re);
        alertLayout = (RelativeLayout) findViewById(R.id.usersetting_usercenter_alert_re);
        integralLayout = (RelativeLayout) findViewById(R.id.usersetting_usercenter_integral_re);
        settingLayout = (RelativeLayout) findViewById(R.id.usersetting_usercenter_setting_re);
        aboutUsLayout = (RelativeLayout) findViewById(R.id.usersetting_usercenter_aboutus_re);

        setClickListeners();

        headImage = (ImageView) findViewById(R.id.cws_usercenter_head_img);
        sexImage = (ImageView) findViewById(R.id.cws_my_sex);
        nameText = (TextView) findViewById(R.id.cws_usercent_name);
        loadUserInfo();
    }

    private void loadUserInfo() {

        // A null, empty or blank path resets the stored path to "" and wipes the ImageLoader
        // memory and disk caches; both branches then pass the original path to
        // DeviceInfo.setUserIcon, so a path of "  " clears the caches yet still passes "  " on.
        String headerPath = PrefsStore.getIconPath(this);
        if (headerPath == null || "".equals(headerPath.trim())) {
            Log.i(TAG, "clear image cache ...");
            PrefsStore.setIconPath(this, "");
            ImageLoader imageLoader = ImageLoader
                    .getInstance();
            imageLoader.clearMemoryCache();
            imageLoader.clearDiskCache();
            DeviceInfo.setUserIcon(this, headImage, headerPath);
        } else {
            DeviceInfo.setUserIcon(this, headImage, headerPath);
        }

        String sex = PrefsStore.getSex(this);
        // Only a case-insensitive match on the compared value switches to the cws_sex_w image;
        // null or any other value keeps the image set by the layout.
        if (sex != null && sex.equalsIgnoreCase("女")) {
            sexImage.setImageResource(R.drawable.cws_sex_w);
        }
        String nickName = PrefsStore.getNickName(this);
        nameText.setText(nickName);
    }

    private void showLogoutDialog() {
        // Each call creates a new CustomDialog and replaces the field that onRightButtonClick
        // later dismisses; this activity receives both button callbacks.
        dialog = new CustomDialog(this, R.style.dialog);
        dialog.setTitleText("您是否真的要退出当前帐号");
        dialog.setCancelText("取消");
        dialog.setFindPswText("确定");
        dialog.setListener(this);
        dialog.show();
    }

    private void setClickListeners() {
        infoLayout.setOnClickListener(this);
        carManagerLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        integralLayout.setOnClickListener(this);
        alertLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One fresh Intent is built per click and chosen by view id; an id that is not listed
        // falls through and does nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.usersetting_usercenter_carmanager_re:
                intent.setClass(this, MyCarListActivity.class);
                startActivity(intent);
                break;
            case R.id.usersetting_usercenter_alert_re:
                intent.setClass(this.getApplicationContext(),
                        MapOfflineActivity.class);
                startActivity(intent);
                break;
            case R.id.usersetting_usercenter_info_re:
                DeviceInfo.openPersonalPage(this);
                break;
            case R.id.usersetting_usercenter_integral_re:
                // A separate implicit ACTION_VIEW intent opens an external web page; startActivity
                // throws ActivityNotFoundException if no installed app can handle it.
                Intent webIntent = new Intent();
                webIntent.setAction("android.intent.action.VIEW");
                Uri contentUrl = Uri
                        .parse("http://item.taobao.com/item.htm?id=10000000000");
                webIntent.setData(contentUrl);
                startActivity(webIntent);
                break;
            case R.id.usersetting_usercenter_setting_re:
                Intent settingIntent = new Intent();
                settingIntent.setClass(this.getApplicationContext(),
                        GeneralSetting.class);
                startActivity(settingIntent);
                break;

            case R.id.usersetting_usercenter_aboutus_re:
                intent.setClass(this.getApplicationContext(),
                        About_Us_Activity.class);
                startActivity(intent);
                break;
            case R.id.usersetting_usercenter_logout_re:
                showLogoutDialog();
                break;
        }
    }

    /**
     * Passes url and title to WebViewActivity under the "url" and "title" extra keys.
     */
    private void openWebView(String url, String title) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        intent.putExtras(bundle);

        intent.setClass(this, WebViewActivity.class);
        startActivity(intent);
    }

    /**
     * Stores the current LoginInfo in the field and sends a car info request only when the car id
     * is non-zero; the reply goes to this activity's RequestCallback methods, since it is passed
     * as the callback.
     */
    private void requestCarInfo() {
        this.loginInfo = ServerRequestManager.getServerRequestManager()
                .getLoginInfo();
        if (loginInfo.getCar_id() != 0) {
            GetCarInfoRequest request = new GetCarInfoRequest(
                    loginInfo.getToken().access_token, "YOUR_CLIENT_ID",
                    "car", "info", DeviceInfo.currentTimeSeconds(),
                    loginInfo.getCar_id());
            GetCarInfoRequestResult result = new GetCarInfoRequestResult();
            ServerRequest req = new ServerRequest(request, result, this);
            ServerRequestManager.getServerRequestManager().requestData(this,
                    req);
        }
    }

    // 退出登录
    private void logout() {
        // The logout reply, if any, is handled by onReplyValidData, which takes no action on it;
        // the password is cleared and LoginActivity opened regardless of the server's answer.
        requestLogout();
        clearLoginInfo();
        gotoLogin();
    }

    /**
     * Builds a user/logout request from the current access token and the time in seconds from
     * DeviceInfo; loginInfo and its token are dereferenced directly, so both must be present.
     */
    protected void requestLogout() {
        LoginInfo loginInfo = ServerRequestManager.getServerRequestManager()
                .getLoginInfo();
        IovBaseRequest logoutReq = new IovBaseRequest(
                loginInfo.getToken().access_token, "YOUR_CLIENT_ID",
                "user", "logout", DeviceInfo.currentTimeSeconds());
        LogoutRequestResult result = new LogoutRequestResult();
        ServerRequest req = new ServerRequest(logoutReq, result, this);
        ServerRequestManager.getServerRequestManager().requestData(this, req);
    }

    /**
     * No flags are set, so LoginActivity is pushed on top of the current task; this activity is
     * finished separately in onRightButtonClick.
     */
    private void gotoLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the matching call in onPause, so the analytics agent gets a start and an end
        // for each visit to this page.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onReplyValidData(RequestResult result) {
        // Dispatch is by the result's runtime type; a LogoutRequestResult takes no action.
        if (result instanceof LogoutRequestResult) {
        } else if (result instanceof GetCarInfoRequestResult) {
            GetCarInfoRequestResult carInfoResult = (GetCarInfoRequestResult) result;
            if (carInfoResult.data != null) {
                ImageLoader
                        .getInstance();
                new DisplayImageOptions.Builder()
                        .cacheInMemory(true).cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
            }
        }
    }

    @Override
    public void onReplyFailedResult(RequestResult result) {
        // Only a RequestFailResult carries error_code and error_msg; failed results of any other
        // type are dropped without a message.
        if (result instanceof RequestFailResult) {
            RequestFailResult failResult = (RequestFailResult) result;
            if (failResult.error_code == 3) {
                // error code 3 is not shown to the user
            } else {
                Toast.makeText(this, failResult.error_msg, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Failures reported with a RequestFailed reason produce no feedback here.
     */
    @Override
    public void onRequestFailed(ServerReply.RequestFailed reason) {

    }

    @Override
    public void onRightButtonClick(View v) {
        // Confirm runs logout, dismisses the dialog and finishes this activity, in that order, so
        // LoginActivity is already started before finish is called; the cancel id only dismisses.
        if (v.getId() == R.id.dialog_findpsw) {
            logout();
            dialog.dismiss();
            this.finish();
        } else if (v.getId() == R.id.dialog_cance) {
            dialog.dismiss();
        }
    }

    /**
     * Left-button clicks from the dialog are ignored; only the right-button callback tells the two
     * ids apart.
     */
    @Override
    public void onLeftButtonClick(View v) {

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
