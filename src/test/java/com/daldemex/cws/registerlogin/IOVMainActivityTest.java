/*
 * Checks the home screen of a logged-in account. It shows the saved nickname and sex, the message
 * badge and the bike's name and state. Each dashboard and bottom-bar button opens its screen.
 * Without a bike, the bike buttons and the track tab first ask to add one. The shop button calls
 * the service number, or opens the dialer when the call permission is missing. Each test logs in a
 * fresh phone number, so tests do not share server-side data.
 */
package com.daldemex.cws.registerlogin;

import static com.daldemex.cws.AppTestSupport.click;
import static com.daldemex.cws.AppTestSupport.loginNewAccount;
import static com.daldemex.cws.AppTestSupport.nextStarted;
import static com.daldemex.cws.AppTestSupport.opened;
import static com.daldemex.cws.AppTestSupport.text;
import static com.daldemex.cws.AppTestSupport.waitUntil;
import static com.daldemex.cws.UserScreens.imageRes;
import static com.daldemex.cws.UserScreens.saveField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.daldemex.cws.R;
import com.daldemex.cws.alertsetting.AlertSettingActivity;
import com.daldemex.cws.alertsetting.SetUnsetDefenceActivity;
import com.daldemex.cws.editcar.BikeSupport;
import com.daldemex.cws.editcar.EditCarActivity;
import com.daldemex.cws.msgpush.MsgListActivity;
import com.daldemex.cws.offlinemap.MapOfflineActivity;
import com.daldemex.cws.usersettings.MyCarListActivity;
import com.daldemex.cws.usersettings.PersonalInfoActivity;
import com.daldemex.cws.usersettings.UsercenterActivity;
import com.daldemex.cws.vehiclepositioning.VehiclePositioningActivity;
import com.daldemex.cws.vehicletrack.VehicleTrackDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class IOVMainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Logs the account in before building the activity, because setup runs onCreate, which loads
     * the account's data.
     */
    private ActivityController<IOVMainActivity> openHome(String phone) {
        loginNewAccount(app, phone, "abc123");
        return Robolectric.buildActivity(IOVMainActivity.class).setup();
    }

    /** Taps the right button ("是"/"呼叫") of the dialog the screen just showed. */
    private static void confirmDialog() {
        // The dialogs share one layout, and its right-hand button has the id dialog_findpsw
        // whatever its label says.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_findpsw).performClick();
    }

    @Test
    public void dashboardShowsProfileBikeAndBadgeAndItsButtonsOpenTheirScreens() {
        loginNewAccount(app, "13950000101", "abc123");
        // Saved before the activity is built, so the first load already finds the nickname and the
        // sex value.
        saveField(app, "nickname", "小明");
        saveField(app, "sex", "2");
        ActivityController<IOVMainActivity> controller = Robolectric.buildActivity(IOVMainActivity.class).setup();
        IOVMainActivity home = controller.get();
        waitUntil("the nickname", () -> "小明".equals(text(home, R.id.cws_main_myname)));
        // Sex value "2" is expected to show the cws_sex_w drawable.
        assertEquals(R.drawable.cws_sex_w, imageRes(home, R.id.cws_my_sex));
        // With no messages yet the badge shows the plain drawable, and only later the new-message
        // one.
        assertEquals(R.drawable.cws_main_msg_bt, imageRes(home, R.id.cws_main_msg_bt));

        // Without a bike, a bike button asks to add one; "是" opens the bike list.
        click(home, R.id.cws_main_local_bt);
        confirmDialog();
        opened(MyCarListActivity.class);

        // The 10 s refresh shows a new message on the badge.
        ApiServer.addMessage("13950000101", "振动报警", "您的车辆发生振动");
        // Runs the refresh task once directly, so the test need not wait the 10 s between
        // refreshes.
        new IovMainDelayTask(home).run();
        waitUntil("the new-message badge", () -> imageRes(home, R.id.cws_main_msg_bt) == R.drawable.cws_main_msg_bt_new);

        // Back on the home screen, the new bike's name and state show and its buttons open its screens.
        BikeSupport.addBike(app, "SN10000001", "小电驴");
        // The bike is added behind the screen's back, so a pause and resume makes it reload the
        // bike list.
        controller.pause().resume();
        waitUntil("the bike", () -> "小电驴".equals(text(home, R.id.cws_main_mycar_name)));
        assertFalse(text(home, R.id.cws_main_mycar_status_txt).isEmpty());
        // Each row pairs a button id with the activity it must start. The loop clicks them in this
        // order and checks each started intent in turn.
        Object[][] buttons = {{R.id.cws_main_msg_bt, MsgListActivity.class},
                {R.id.cws_main_car_manger_bt, MyCarListActivity.class}, {R.id.cws_main_car_edit_bt, EditCarActivity.class},
                {R.id.cws_main_local_bt, VehiclePositioningActivity.class},
                {R.id.cws_main_setarm_bt, AlertSettingActivity.class},
                {R.id.cws_main_set_unsetarm_bt, SetUnsetDefenceActivity.class},
                {R.id.cws_main_setcrawl_bt, MapOfflineActivity.class}, {R.id.cws_my_head, PersonalInfoActivity.class}};
        for (Object[] b : buttons) {
            click(home, (Integer) b[0]);
            opened((Class<?>) b[1]);
        }
    }

    @Test
    public void theShopButtonsDialogCallsTheServiceHotline() {
        IOVMainActivity home = openHome("13950000102").get();
        // With the permission granted, confirming the dialog starts ACTION_CALL directly.
        shadowOf((Application) app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(home, R.id.cws_main_shoping);
        confirmDialog();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());

        // Without the phone-call permission the dialer opens with the number.
        shadowOf((Application) app).denyPermissions(Manifest.permission.CALL_PHONE);
        click(home, R.id.cws_main_shoping);
        confirmDialog();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void theBottomBarOpensHomeTrackAndPersonalCentre() {
        ActivityController<IOVMainActivity> controller = openHome("13950000103");
        IOVMainActivity home = controller.get();
        click(home, R.id.btn_to_usersetting);
        opened(UsercenterActivity.class);
        // The home button on the home screen itself still starts IOVMainActivity again.
        click(home, R.id.btn_to_home);
        opened(IOVMainActivity.class);
        // No bike yet: the track tab offers to add one.
        click(home, R.id.imgbtn_to_showdline);
        confirmDialog();
        opened(MyCarListActivity.class);
        // Added with an empty serial number, and it still counts as a bike for the track tab.
        BikeSupport.addBike(app, "", "轨迹车");
        controller.pause().resume();
        waitUntil("the bike", () -> "轨迹车".equals(text(home, R.id.cws_main_mycar_name)));
        click(home, R.id.imgbtn_to_showdline);
        opened(VehicleTrackDetailActivity.class);
    }
}
