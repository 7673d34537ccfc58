/*
 * Checks the user centre screen. One test walks every row and checks which screen or page each one
 * opens. The other test checks logout: cancelling the confirm dialog keeps the session, and
 * confirming it opens login and clears the saved password but keeps the saved user name. It then
 * resends a request with the pre-logout token until the app reacts by opening login. Both tests
 * start from a freshly logged-in account, and PrefsStore and the login preferences are the state
 * that the screen under test reads and writes.
 */
package com.daldemex.cws.usersettings;

import static com.daldemex.cws.AppTestSupport.click;
import static com.daldemex.cws.AppTestSupport.loginNewAccount;
import static com.daldemex.cws.AppTestSupport.nextStarted;
import static com.daldemex.cws.AppTestSupport.opened;
import static com.daldemex.cws.AppTestSupport.submit;
import static com.daldemex.cws.AppTestSupport.text;
import static com.daldemex.cws.AppTestSupport.token;
import static com.daldemex.cws.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.PrefsStore;
import com.daldemex.cws.R;
import com.daldemex.cws.aboutus.About_Us_Activity;
import com.daldemex.cws.dataparse.datatype.IovBaseRequest;
import com.daldemex.cws.dataparse.datatype.PersonalInfoRequestResult;
import com.daldemex.cws.offlinemap.MapOfflineActivity;
import com.daldemex.cws.registerlogin.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UsercenterActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void itsRowsOpenTheirScreens() {
        loginNewAccount(app, "13950000601", "abc123");
        // The nickname is stored before the screen is built, so the name view has to show the
        // stored value from the start.
        PrefsStore.setNickName(app, "小明");
        UsercenterActivity centre = Robolectric.buildActivity(UsercenterActivity.class).setup().get();
        assertEquals("小明", text(centre, R.id.cws_usercent_name));
        // Each entry pairs a row's view id with the activity class that the following opened call
        // expects to be launched.
        Object[][] rows = {{R.id.usersetting_usercenter_info_re, PersonalInfoActivity.class},
                {R.id.usersetting_usercenter_carmanager_re, MyCarListActivity.class},
                {R.id.usersetting_usercenter_alert_re, MapOfflineActivity.class},
                {R.id.usersetting_usercenter_setting_re, GeneralSetting.class},
                {R.id.usersetting_usercenter_aboutus_re, About_Us_Activity.class}};
        for (Object[] row : rows) {
            click(centre, (Integer) row[0]);
            opened((Class<?>) row[1]);
        }
        // The points row is not checked like the table rows: it starts a view intent for a shop
        // web address instead of an activity of this app.
        click(centre, R.id.usersetting_usercenter_integral_re);
        Intent shop = nextStarted();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertTrue(shop.getDataString().startsWith("http://item.taobao.com/"));
    }

    @Test
    public void logoutAsksThenEndsTheSessionClearsThePasswordAndOpensLogin() {
        loginNewAccount(app, "13950000602", "abc123");
        SharedPreferences saved = app.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // Seeding a user name and a password lets the test see that logout blanks the password to
        // an empty string while leaving the user name untouched.
        saved.edit().putString("user", "13950000602").putString("psw", "c2F2ZWQ=").commit();
        // The token is taken before logout so that a later request can show the session has really
        // ended.
        String oldToken = token();
        UsercenterActivity centre = Robolectric.buildActivity(UsercenterActivity.class).setup().get();

        click(centre, R.id.usersetting_usercenter_logout_re);
        // The cancel button must only dismiss the dialog, so the screen is not finishing after it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cance).performClick();
        assertFalse(centre.isFinishing());
        click(centre, R.id.usersetting_usercenter_logout_re);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_findpsw).performClick();
        opened(LoginActivity.class);
        assertTrue(centre.isFinishing());
        assertEquals("", saved.getString("psw", null));
        assertEquals("13950000602", saved.getString("user", null));

        // The server has ended the session: a request with the old token sends the app back to login.
        Intent relogin = null;
        // Up to 10 attempts are made. Each one submits the request with the old token and waits
        // for either a reply or a started activity. The loop stops at the first started activity.
        // If all 10 attempts only get replies, relogin stays null and the final check fails.
        for (int i = 0; i < 10 && relogin == null; i++) {
            Object[] reply = submit(app, new IovBaseRequest(oldToken, "90133968", "user", "info",
                    DeviceInfo.currentTimeSeconds()), new PersonalInfoRequestResult());
            // peekNextStartedActivity leaves the intent in the queue, so the next line can still
            // consume it.
            waitUntil("a reply", () -> reply[0] != null || shadowOf(app).peekNextStartedActivity() != null);
            relogin = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
    }
}
