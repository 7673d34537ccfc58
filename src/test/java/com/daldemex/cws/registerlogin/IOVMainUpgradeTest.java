/*
 * Checks the version-upgrade prompt on the home screen. The stub server's version reply decides
 * the dialog. An optional update can be refused and is not offered again the same day. A forced
 * update shows no refuse button and survives the back key. A reply that arrives after the screen
 * was finished shows nothing. A downloaded package whose signature differs from the installed app
 * is deleted and not installed. The setVersion calls here show that a last argument of 0 gives a
 * refusable offer and 1 a forced one.
 */
package com.daldemex.cws.registerlogin;

import static com.daldemex.cws.AppTestSupport.loginNewAccount;
import static com.daldemex.cws.AppTestSupport.text;
import static com.daldemex.cws.AppTestSupport.waitUntil;
import static com.daldemex.cws.UserScreens.saveField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.daldemex.cws.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class IOVMainUpgradeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the home screen and waits until its data (and so the version reply sent before) is in. */
    private IOVMainActivity openHome() {
        IOVMainActivity home = Robolectric.buildActivity(IOVMainActivity.class).setup().get();
        waitUntil("the home data", () -> "升级".equals(text(home, R.id.cws_main_myname)));
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * getButton returns null for a button the dialog never set up, so null and hidden both count
     * as not shown.
     */
    private static boolean shown(AlertDialog dialog, int button) {
        View b = dialog.getButton(button);
        return b != null && b.getVisibility() == View.VISIBLE;
    }

    @Test
    public void aNewerVersionIsOfferedOnceADayAndAForcedOneCannotBeRefused() {
        loginNewAccount(app, "13950000201", "abc123");
        saveField(app, "nickname", "升级");
        ApiServer.setVersion(16, "1.0.16", "修复若干问题", "", 0);
        openHome();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // A visible negative button means the user may refuse this version.
        assertTrue(offer.isShowing() && shown(offer, AlertDialog.BUTTON_NEGATIVE));
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offer.isShowing());

        // Later the same day: not offered again.
        openHome();
        // assertSame proves no new dialog was created on the second visit.
        assertSame(offer, ShadowAlertDialog.getLatestAlertDialog());

        // A higher version with the forced flag is shown even on the same day the last offer was
        // refused.
        ApiServer.setVersion(17, "1.0.17", "必须升级", "", 1);
        openHome();
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(forced != offer && forced.isShowing());
        assertFalse(shown(forced, AlertDialog.BUTTON_NEGATIVE));
        // Both key halves are sent because a dialog handles the back key on the up event after
        // tracking the down event.
        forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forced.isShowing());
    }

    @Test
    public void anOfferArrivingAfterTheHomeScreenWasLeftIsNotShown() {
        loginNewAccount(app, "13950000203", "abc123");
        ApiServer.setVersion(16, "1.0.16", "修复若干问题", "", 0);
        // upgradeInfo is static and kept across activities, so it is cleared first to let the wait
        // below see only this activity's reply.
        IOVMainActivity.upgradeInfo = null;
        // Left right after it was created, before the version reply was handled.
        Robolectric.buildActivity(IOVMainActivity.class).create().get().finish();
        waitUntil("the version reply", () -> IOVMainActivity.upgradeInfo != null);
        // The reply did arrive (upgradeInfo is set), but no dialog was created for the finished
        // screen.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aDownloadedApkSignedOtherwiseIsRefusedAndDeleted() throws Exception {
        // The app's own package, but not signed as the installed app.
        File apk = new File(Files.createTempDirectory("apk").toFile(), "cws-1.0.16.apk");
        Files.copy(new File("target/cws.ap_").toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        loginNewAccount(app, "13950000202", "abc123");
        saveField(app, "nickname", "升级");
        // The local file path is given as the download source for this version.
        ApiServer.setVersion(16, "1.0.16", "修复若干问题", apk.getAbsolutePath(), 0);
        openHome();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        ProgressBar bar = progress.findViewById(R.id.soft_update_progressbar);
        // The progress dialog closes once the download ends, and the bar read afterwards shows it
        // reached 100.
        waitUntil("the download", () -> !progress.isShowing());
        assertEquals(100, bar.getProgress());
        // The downloaded file, named from the version name and code, is removed after the
        // signature check.
        assertFalse(new File(app.getExternalCacheDir(), "cws_1.0.16_16.apk").exists());
        // No activity was started, so no install screen opened.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
