/*
 * Robolectric tests of the profile screen, where each row opens a dialog that edits one field and
 * saves it to the server. Text rows use an edit box and OK, the sex row offers two choices, the
 * birthday row has year, month and day wheels, and the city row has province and city wheels. The
 * tests check each row's text after saving and the stored values read back through
 * UserScreens.serverInfo. They also check a sex choice made after the first load failed with the
 * network off, and that the day wheel is limited to the days in the chosen month.
 */
package com.daldemex.cws.usersettings;

import static com.daldemex.cws.AppTestSupport.chooseCity;
import static com.daldemex.cws.AppTestSupport.click;
import static com.daldemex.cws.AppTestSupport.loginNewAccount;
import static com.daldemex.cws.AppTestSupport.text;
import static com.daldemex.cws.AppTestSupport.waitUntil;
import static com.daldemex.cws.UserScreens.saveField;
import static com.daldemex.cws.UserScreens.serverInfo;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.PersonalInfoRequestResult;
import com.daldemex.cws.views.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Opens the row's dialog and returns it. */
    private static Dialog open(PersonalInfoActivity screen, int row) {
        click(screen, row);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Moves a wheel straight to an index; the tests below rely on the dialog reacting to that
     * change, as the day and city wheels do.
     */
    private static void turn(Dialog dialog, int wheel, int index) {
        ((WheelView) dialog.findViewById(wheel)).setCurrentItem(index);
    }

    @Test
    public void infoFillsTheRowsAndEachDialogSavesItsField() {
        loginNewAccount(app, "13950000301", "abc123");
        // A nickname is saved on the server first, so the screen's load can be seen filling the
        // row.
        saveField(app, "nickname", "小红");
        PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        waitUntil("the profile", () -> "小红".equals(text(screen, R.id.usersetting_userinfo_nickname_txt)));
        // The mobile row shows the phone number the account was registered with.
        assertEquals("13950000301", text(screen, R.id.usersetting_userinfo_mobile_txt));

        Dialog nickname = open(screen, R.id.usersetting_userinfo_nickname_re);
        ((EditText) nickname.findViewById(R.id.editdialog_editbox)).setText("红红");
        nickname.findViewById(R.id.citywheel_OK).performClick();
        waitUntil("the nickname", () -> "红红".equals(text(screen, R.id.usersetting_userinfo_nickname_txt)));

        Dialog realname = open(screen, R.id.usersetting_userinfo_name_re);
        ((EditText) realname.findViewById(R.id.editdialog_editbox)).setText("王红");
        realname.findViewById(R.id.citywheel_OK).performClick();
        waitUntil("the real name", () -> "王红".equals(text(screen, R.id.usersetting_userinfo_name_txt)));

        // The sex dialog saves on the choice itself, with no OK button.
        open(screen, R.id.usersetting_userinfo_sex_re).findViewById(R.id.woman_re).performClick();
        waitUntil("the sex", () -> "女".equals(text(screen, R.id.usersetting_userinfo_sex_txt)));

        Dialog birthday = open(screen, R.id.usersetting_userinfo_birthday_re);
        // The year wheel starts at 1900, so index 90 is 1990. Month and day indexes are
        // zero-based, so 4 and 11 give May 12th.
        turn(birthday, R.id.year, 1990 - 1900);
        turn(birthday, R.id.month, 4);
        turn(birthday, R.id.day, 11);
        birthday.findViewById(R.id.citywheel_OK).performClick();
        // The birthday row is asserted at once, unlike the rows that are polled.
        assertEquals("1990-05-12", text(screen, R.id.usersetting_userinfo_birthday_txt));

        // 江苏省 is the 5th province of the region database; 苏州市 its 3rd city.
        chooseCity(open(screen, R.id.usersetting_userinfo_city_re), 4, 2);
        waitUntil("the city", () -> text(screen, R.id.usersetting_userinfo_city_txt).contains("苏州市"));
        // Opened again on 苏州市, the city wheel goes back to the first city of another province.
        Dialog cities = open(screen, R.id.usersetting_userinfo_city_re);
        // The city wheel reopens on the saved city, index 2.
        assertEquals(2, ((WheelView) cities.findViewById(R.id.citywheel_city2)).getCurrentItem());
        // Turning the province wheel to index 5 resets the city wheel to its first entry.
        turn(cities, R.id.citywheel_city, 5);
        assertEquals(0, ((WheelView) cities.findViewById(R.id.citywheel_city2)).getCurrentItem());
        // The dialog is cancelled, so the stored city stays the one chosen before.
        cities.findViewById(R.id.citywheel_cance).performClick();

        PersonalInfoRequestResult.PersonalInfo saved = serverInfo(app);
        // The five stored fields are joined for a single assert; the sex chosen earlier is stored
        // as 2.
        assertEquals("红红 王红 2 1990-05-12 320500",
                saved.nickname + " " + saved.realname + " " + saved.sex + " " + saved.birthday + " " + saved.city_id);
    }

    @Test
    public void aSexChosenAfterAFailedLoadIsShown() {
        loginNewAccount(app, "13950000303", "abc123");
        ShadowConnectivityManager network = shadowOf(app.getSystemService(ConnectivityManager.class));
        // The network is off while the screen starts, so its first profile load fails. It is
        // turned back on before the choice so that the save can reach the server.
        network.setDefaultNetworkActive(false);
        PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        network.setDefaultNetworkActive(true);
        open(screen, R.id.usersetting_userinfo_sex_re).findViewById(R.id.woman_re).performClick();
        waitUntil("the sex", () -> "女".equals(text(screen, R.id.usersetting_userinfo_sex_txt)));
    }

    @Test
    public void theBirthdayWheelOffersOnlyTheDaysOfTheChosenMonth() {
        loginNewAccount(app, "13950000302", "abc123");
        PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        Dialog birthday = open(screen, R.id.usersetting_userinfo_birthday_re);
        // Day index 30, the 31st, is chosen first. Picking February 2001 afterwards must pull it
        // back to the 28th, as the assert shows.
        turn(birthday, R.id.day, 30);
        turn(birthday, R.id.year, 2001 - 1900);
        turn(birthday, R.id.month, 1);
        birthday.findViewById(R.id.citywheel_OK).performClick();
        assertEquals("2001-02-28", text(screen, R.id.usersetting_userinfo_birthday_txt));

        birthday = open(screen, R.id.usersetting_userinfo_birthday_re);
        // The month wheel reopens on February. Year 2000 is a leap year, so day index 28, the
        // 29th, is now offered.
        turn(birthday, R.id.year, 2000 - 1900);
        turn(birthday, R.id.day, 28);
        birthday.findViewById(R.id.citywheel_OK).performClick();
        assertEquals("2000-02-29", text(screen, R.id.usersetting_userinfo_birthday_txt));
        // The server's value is polled to confirm the leap day was stored and not only shown.
        waitUntil("the saved birthday", () -> "2000-02-29".equals(serverInfo(app).birthday));
    }
}
