/*
 * Runs the about-us screen: it shows the app label and version, a one-item menu that asks the
 * server for a newer release, and a hidden tap sequence on the app icon. A menu tap sends an
 * UpgradeRequest through ServerRequestManager, and the reply comes back to this class as a
 * RequestCallback. When the server's version code is higher, the reply kept in the static
 * pendingUpgrade is shown by showUpgradeDialog, whose confirm button starts a download. The static
 * appContext and pendingUpgrade let UpgradeHandler show the dialog again without a reference to
 * the instance.
 */
package com.daldemex.cws.aboutus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.UpgradeRequest;
import com.daldemex.cws.dataparse.datatype.UpgradeRequestResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class About_Us_Activity extends Activity implements
        AdapterView.OnItemClickListener, RequestCallback {
    private TextView nameView;
    private ListView listView;

    private List<String> menuItems;
    private AboutusListAdapter listAdapter;
    private String appLabel;
    private int versionCode;
    private String versionName;
    /**
     * Set to the live instance in onCreate and cleared in onDestroy; UpgradeHandler shows the
     * dialog with it only while it is non-null.
     */
    static Context appContext;
    /**
     * Rebuilt from every valid upgrade reply, newer or not; UpgradeHandler re-shows the dialog
     * from it.
     */
    static UpgradeInfo pendingUpgrade;

    private static final String LOG_TAG = "AboutUs";

    /**
     * Login name read from the logininfo preferences, or empty when none is stored;
     * EasterEggListener compares it with the two fixed values below.
     */
    String loginUser;

    static final String SUPER_USER_PHONE_A = "13800000001";
    static final String SUPER_USER_PHONE_B = "13800000002";

    /**
     * Passed to every download started from the upgrade dialog; a message with what == 1 makes it
     * show the dialog again.
     */
    public static Handler upgradeHandler = new UpgradeHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_activity_layout);
        appContext = this;
        // If the package lookup fails, appLabel and versionName stay null and versionCode stays 0.
        // The name view then shows null for both, and any server version code above 0 counts as
        // newer.
        try {
            appLabel = getApplication()
                    .getPackageManager()
                    .getPackageInfo(getApplication().getPackageName(), 0)
                    .applicationInfo
                    .loadLabel(getApplication().getPackageManager()).toString();
            versionCode = getApplication().getPackageManager().getPackageInfo(
                    getApplication().getPackageName(), 0).versionCode;
            versionName = getApplication().getPackageManager().getPackageInfo(
                    getApplication().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SharedPreferences logPrefs = getApplication().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        loginUser = logPrefs.getString("user", "");

        // initMenu must run before initViews, because initViews installs listAdapter on the list;
        // the other order would give the list a null adapter.
        initMenu();
        initViews();
        initTitleBar();
    }

    private void initTitleBar() {
        ImageButton button;
        TextView titleText;
        button = (ImageButton)findViewById(R.id.title_back);
        button.setImageResource(R.drawable.back);
        button.setOnClickListener(new AboutUsBackListener(this));
        button = (ImageButton)findViewById(R.id.title_right);
        button.setVisibility(View.GONE);
        titleText = (TextView)findViewById(R.id.title_name);
        titleText.setText("关于我们");
    }

    private void initViews() {
        ((ImageView) findViewById(R.id.app_icon)).setOnClickListener(new EasterEggListener(this));

        nameView = (TextView) findViewById(R.id.about_us_name);
        String cid = null;
        if (null != cid) {
            nameView.setText(appLabel + " " + versionName + " (" + cid + ")");
        } else {
            nameView.setText(appLabel + " " + versionName);
        }
        listView = (ListView) findViewById(R.id.about_us_list);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
    }

    private void initMenu() {
        menuItems = new ArrayList<String>();
        menuItems.add("版本更新");
        listAdapter = new AboutusListAdapter(menuItems,
                R.layout.about_us_item, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Any menu tap restarts the hidden icon-tap count.
        tapCount = 0;
        switch (position) {
            case 0:
                // 版本更新
                checkUpgrade();
                break;
            default:
                break;
        }
    }

    private void checkUpgrade() {
        // The request carries the installed versionName and the current time in seconds; the reply
        // arrives later through the three RequestCallback methods below.
        UpgradeRequest request = new UpgradeRequest("", "TOKEN_PLACEHOLDER",
                "public", "version", DeviceInfo.currentTimeSeconds(), versionName);
        UpgradeRequestResult requestResult = new UpgradeRequestResult();

        ServerRequest serverRequest = new ServerRequest(request, requestResult, this);
        ServerRequestManager.getServerRequestManager().requestData(this, serverRequest);
    }

    /**
     * Builds a non-cancelable dialog titled with the installed and offered version names, with the
     * release notes as its body. For a forced upgrade (forceUpgrade == 1) only the download button
     * is added. With back swallowed by BackKeyListener and outside touches ignored, downloading is
     * then the only way out; any other value also adds a cancel button. Static and context-based
     * so UpgradeHandler can call it.
     */
    static void showUpgradeDialog(Context context, UpgradeInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(context.getResources().getString(
                R.string.usersetting_softupdate)
                + ": " + info.currentVersionName + " -> " + info.newVersionName);

        View upinfo = LayoutInflater.from(context).inflate(
                R.layout.soft_updateinfo_txt, null);
        TextView updateTextCont = (TextView) upinfo
                .findViewById(R.id.soft_update_custom_dialog_conten);
        updateTextCont.setText(info.description);

        builder.setView(upinfo);

        builder.setPositiveButton(
                context.getResources().getString(R.string.usersetting_softdownload),
                new UpgradeConfirmListener(context, info));

        if (info.forceUpgrade != 1) {
            builder.setNegativeButton(context.getResources().getString(
                    R.string.usersetting_cance), new DismissListener());
        }

        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setOnKeyListener(new BackKeyListener());

        dialog.show();
    }

    @Override
    public void onReplyValidData(RequestResult result) {
        Log.i(LOG_TAG, "UpgradeRequest:  success");

        // A result of any other type is ignored.
        if (result instanceof UpgradeRequestResult) {
            UpgradeRequestResult upgradeResult = (UpgradeRequestResult) result;
            // Keeps the offer together with the installed version code and name, so the
            // newer-version check and the dialog title both read from one object.
            pendingUpgrade = new UpgradeInfo(upgradeResult.version_code, upgradeResult.version, upgradeResult.version_desc,
                    upgradeResult.file_path, versionCode, versionName, upgradeResult.is_force);
            Log.i(LOG_TAG, "apkinfo: verCode=" + upgradeResult.version_code + ", verName=" + upgradeResult.version + ", desc=" + upgradeResult.version_desc + ", url=" + upgradeResult.file_path);
            Log.i(LOG_TAG, "current apkinfo: verCode=" + versionCode + ", verName=" + versionName);
            // Only version codes are compared. For example, server 12 against installed 11 shows
            // the dialog, while 11 against 11 shows the no-new-version toast even if the names
            // differ.
            if (pendingUpgrade.newVersionCode > pendingUpgrade.currentVersionCode) {
                // A screen left before the reply came has no window left for the dialog.
                if (!isFinishing()) {
                    showUpgradeDialog(this, pendingUpgrade);
                }
            } else {
                Toast.makeText(getApplication(), "没有新版本！", Toast.LENGTH_LONG).show();
            }
        } else {
            return;
        }
    }

    @Override
    public void onReplyFailedResult(RequestResult result) {
        Log.i(LOG_TAG, "UpgradeRequest onReplyFailedResult");
        // Both failure paths show the same connection-failed toast through the application
        // context.
        Toast.makeText(getApplication(), "服务器连接失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestFailed(ServerReply.RequestFailed result) {
        Log.i(LOG_TAG, "UpgradeRequest onRequestFailed");
        Toast.makeText(getApplication(), "服务器连接失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points at this instance, so destroying an old instance after a
        // newer one has registered itself does not wipe the newer reference.
        if (appContext == this) {
            appContext = null;
        }
        super.onDestroy();
    }

    /**
     * Icon taps counted by EasterEggListener; reset on reaching five and on any menu tap.
     */
    int tapCount;
}
