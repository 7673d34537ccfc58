/*
 * Robolectric tests of the general settings screen. The first covers the message-notification
 * WiperSwitch, whose taps must reach the server's msg_enable flag, read back through
 * UserScreens.serverInfo. The second covers the clear-cache row, which shows the size of the app's
 * cache directory and deletes its files after a confirm dialog. A tap here is a touch down and up
 * at the same point, so its x alone decides the result.
 */
package com.daldemex.cws.usersettings;

import static com.daldemex.cws.AppTestSupport.click;
import static com.daldemex.cws.AppTestSupport.loginNewAccount;
import static com.daldemex.cws.AppTestSupport.text;
import static com.daldemex.cws.AppTestSupport.waitUntil;
import static com.daldemex.cws.UserScreens.serverInfo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.daldemex.cws.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GeneralSettingTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** A finger put down and lifted at x on the switch. */
    private static void tap(WiperSwitch s, float x) {
        long now = SystemClock.uptimeMillis();
        s.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void theSwitchShowsAndSavesMessageNotifications() {
        loginNewAccount(app, "13950000501", "abc123");
        GeneralSetting screen = Robolectric.buildActivity(GeneralSetting.class).setup().get();
        WiperSwitch msgSwitch = screen.findViewById(R.id.usercenter_msg_push_switch);
        // A new account gets notifications (msg_enable 1): the switch shows on.
        waitUntil("the switch on", msgSwitch::getChecked);

        // A tap at x 5, near the left end, turns notifications off; the tap at x 90, near the
        // right, turns them back on, as the server states waited for show.
        tap(msgSwitch, 5);
        // Each change is polled from the server, which proves the tap was sent and not only drawn.
        waitUntil("notifications off on the server", () -> serverInfo(app).msg_enable == 0);
        tap(msgSwitch, 90);
        waitUntil("notifications on on the server", () -> serverInfo(app).msg_enable == 1);
    }

    @Test
    public void clearCacheShowsTheSizeAndEmptiesTheCacheOnceConfirmed() throws Exception {
        loginNewAccount(app, "13950000502", "abc123");
        // A 3000-byte file in the cache directory makes the size shown on opening something other
        // than "0B".
        File cached = new File(app.getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3000]);
        }
        GeneralSetting screen = Robolectric.buildActivity(GeneralSetting.class).setup().get();
        assertNotEquals("0B", text(screen, R.id.usersetting_generalsetting_cleancache_txt));

        click(screen, R.id.usersetting_generalsetting_cleancache_re);
        // The negative button cancels. The main looper is idled so that anything the click posted
        // has run before the file is checked to still exist.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cached.exists());
        click(screen, R.id.usersetting_generalsetting_cleancache_re);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling again runs whatever the confirm posted, before both the deleted file and the "0B"
        // label are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        assertEquals("0B", text(screen, R.id.usersetting_generalsetting_cleancache_txt));
    }
}
