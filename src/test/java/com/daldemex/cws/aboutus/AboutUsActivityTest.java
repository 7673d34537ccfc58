/*
 * Exercises the about screens against the ApiServer: the manual update check and its upgrade
 * offer, an offer arriving after the screen closed, the server switch opened by five taps on the
 * app icon for a super user, and the share and function pages. Login state is set by writing the
 * saved user straight into the logininfo preferences before a screen is built.
 */
package com.daldemex.cws.aboutus;

import static com.daldemex.cws.AppTestSupport.click;
import static com.daldemex.cws.AppTestSupport.opened;
import static com.daldemex.cws.AppTestSupport.send;
import static com.daldemex.cws.AppTestSupport.startServer;
import static com.daldemex.cws.AppTestSupport.text;
import static com.daldemex.cws.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.widget.ListView;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.IoVApplication;
import com.daldemex.cws.PrefsStore;
import com.daldemex.cws.R;
import com.daldemex.cws.ServerConfig;
import com.daldemex.cws.dataparse.datatype.UpgradeRequest;
import com.daldemex.cws.dataparse.datatype.UpgradeRequestResult;
import com.daldemex.cws.registerlogin.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutUsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the server, saves the user and returns a set-up about screen; commit is synchronous,
     * so onCreate already sees that user.
     */
    private About_Us_Activity openAbout(String savedUser) {
        startServer();
        app.getSharedPreferences("logininfo", Context.MODE_PRIVATE).edit().putString("user", savedUser).commit();
        return Robolectric.buildActivity(About_Us_Activity.class).setup().get();
    }

    /**
     * Clicks the list's first row, the update check, with a row view built by the adapter as the
     * clicked view.
     */
    private static void checkForUpdate(About_Us_Activity about) {
        ListView list = about.findViewById(R.id.about_us_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    @Test
    public void theManualCheckSaysNothingIsNewerOrOffersTheUpgrade() {
        About_Us_Activity about = openAbout("13950000901");
        checkForUpdate(about);
        // The server's default version is not newer, so the first check only gives a toast.
        waitUntil("the answer", () -> "没有新版本！".equals(ShadowToast.getTextOfLatestToast()));

        // Raising the server's version to 16 makes the second check find an upgrade.
        ApiServer.setVersion(16, "1.0.16", "修复若干问题", "", 0);
        checkForUpdate(about);
        waitUntil("the offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing() && offer.getButton(AlertDialog.BUTTON_NEGATIVE) != null);
    }

    @Test
    public void anOfferArrivingAfterTheScreenWasLeftIsNotShown() {
        // pendingUpgrade is static and may hold an earlier test's reply, so it is cleared before
        // the wait that looks for a new one.
        About_Us_Activity.pendingUpgrade = null;
        About_Us_Activity about = openAbout("13950000903");
        ApiServer.setVersion(16, "1.0.16", "修复若干问题", "", 0);
        checkForUpdate(about);
        // The screen is finished while the version request is still out.
        about.finish();
        waitUntil("the reply", () -> About_Us_Activity.pendingUpgrade != null);
        // The reply was stored, yet no dialog was shown for the finished screen.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void fiveTapsOfASuperUserOpenTheServerSwitchWhoseChoiceIsKept() {
        About_Us_Activity about = openAbout("13950000902");
        for (int i = 0; i < 5; i++) {
            // This account is not a super user, so five taps open nothing.
            click(about, R.id.app_icon);
        }
        assertNull(shadowOf(app).getNextStartedActivity());

        // The same taps as a super user open the secret screen.
        about = openAbout("13800000001");
        for (int i = 0; i < 5; i++) {
            click(about, R.id.app_icon);
        }
        opened(AboutSecretActivity.class);
        ActivityController<AboutSecretActivity> secret = Robolectric.buildActivity(AboutSecretActivity.class).setup();
        click(secret.get(), R.id.rb_ext_url);
        // Choosing the external URL stores it in the preferences at once.
        assertEquals(ServerConfig.EXT_SERVER_URL, PrefsStore.getServerUrlString(app));
        secret.pause();
        // Pausing the secret screen starts the login screen.
        opened(LoginActivity.class);

        // The app now talks to the chosen server, and keeps it when started again.
        send(app, new UpgradeRequest("", "90133968", "public", "version", DeviceInfo.currentTimeSeconds(), ""),
                new UpgradeRequestResult());
        // Clearing the static URL and rerunning the application's onCreate shows the choice is
        // read back from the preferences.
        ServerConfig.serverUrl = null;
        ((IoVApplication) app).onCreate();
        assertEquals(ServerConfig.EXT_SERVER_URL, ServerConfig.serverUrl);
    }

    @Test
    public void followUsPagesShareTheirImageAndTheFunctionPageOpens() {
        startServer();
        About_US_WeiXin weixin = Robolectric.buildActivity(About_US_WeiXin.class).setup().get();
        click(weixin, R.id.imgbtn_forward_icon);
        waitUntil("the WeChat share", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so the Weibo wait cannot match the toast left by the WeChat share.
        ShadowToast.reset();
        About_US_WeiBo weibo = Robolectric.buildActivity(About_US_WeiBo.class).setup().get();
        click(weibo, R.id.imgbtn_forward_icon);
        waitUntil("the Weibo share", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        About_US_Function function = Robolectric.buildActivity(About_US_Function.class).setup().get();
        assertEquals("功能介绍", text(function, R.id.textview_topview_title));
        click(function, R.id.imgbtn_back_icon);
        assertTrue(function.isFinishing());
    }

    @Test
    public void sharingAnImageNotYetLaidOutSaysTheShareFailed() {
        // Only create() runs, so the views have no size yet and the share finds no image.
        About_US_WeiXin weixin = Robolectric.buildActivity(About_US_WeiXin.class).create().get();
        weixin.findViewById(R.id.imgbtn_forward_icon).performClick();
        // The failure toast is checked at once, with no wait.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
