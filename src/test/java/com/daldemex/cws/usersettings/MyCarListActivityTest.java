/*
 * Robolectric tests of the bike list screen. openList creates an account with one bike, which is
 * its default, adds a second bike, opens MyCarListActivity and waits until both are listed; the
 * two bike ids are kept in first and second. A row counts as the default when its icon was made
 * from the default drawable. The current bike is the car id held in the shared LoginInfo. The
 * tests cover what each row shows and opens, moving the default after confirming a dialog, and
 * deleting the current bike.
 */
package com.daldemex.cws.usersettings;

import static com.daldemex.cws.AppTestSupport.opens;
import static com.daldemex.cws.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldemex.cws.R;
import com.daldemex.cws.editcar.BikeSupport;
import com.daldemex.cws.editcar.EditCarActivity;
import com.daldemex.cws.insurancecard.InsuranceCardActivity;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyCarListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Ids of the two bikes made by the latest openList call, compared against the current car id
     * and the rows' buttons.
     */
    private int first;
    private int second;

    /** A new account with two bikes (the first is the default) and the list screen open. */
    private MyCarListActivity openList(String phone, String firstSn, String secondSn) {
        first = BikeSupport.accountWithBike(app, phone, firstSn, "小蓝");
        second = BikeSupport.addBike(app, secondSn, "小红");
        MyCarListActivity a = Robolectric.buildActivity(MyCarListActivity.class).setup().get();
        waitUntil("the bike list", () -> list(a).getAdapter().getCount() == 2);
        return a;
    }

    private static ListView list(MyCarListActivity a) {
        return (ListView) a.findViewById(R.id.cws_carmanger_ac_lv);
    }

    private static View row(MyCarListActivity a, int position) {
        // populateItems makes the ListView create its child views, so getChildAt finds the row.
        shadowOf(list(a)).populateItems();
        return list(a).getChildAt(position);
    }

    private static int carId() {
        return ServerRequestManager.getServerRequestManager().getLoginInfo().getCar_id();
    }

    private static void confirm() {
        // Presses the confirm button in the dialog that the last row action opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_findpsw).performClick();
    }

    private static boolean isDefault(View row) {
        ImageView icon = (ImageView) row.findViewById(R.id.cws_carmanger_default);
        // The icon is compared by the resource its drawable was created from, as the two state
        // drawables cannot be told apart by the view alone.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.cws_carmanger_default_1;
    }

    @Test
    public void listsTheBikesMakesTheDefaultOneCurrentAndOpensTheInsuranceCard() throws Exception {
        MyCarListActivity a = openList("13960000001", BikeSupport.INSURED, BikeSupport.PLAIN);
        View insured = row(a, 0);
        assertEquals("小蓝", ((TextView) insured.findViewById(R.id.cws_carmanger_carname)).getText().toString());
        assertEquals("暂无", ((TextView) insured.findViewById(R.id.cws_carmanger_moblie)).getText().toString());
        assertEquals(true, isDefault(insured));
        assertEquals(false, isDefault(row(a, 1)));
        // Opening the list has made the default bike the current one.
        assertEquals(first, carId());

        // opens clicks a view and returns the intent it started, so each button's bike_id extra
        // can be checked against the row's bike.
        assertEquals(first, opens(insured.findViewById(R.id.cws_carmanger_card), InsuranceCardActivity.class)
                .getIntExtra("bike_id", 0));
        assertEquals(first, opens(insured.findViewById(R.id.cws_carmanger_edit), EditCarActivity.class)
                .getIntExtra("bike_id", 0));
        opens(a.findViewById(R.id.cws_carmanger_ac_add), AddCarActivity.class);
    }

    @Test
    public void settingTheDefaultBikeIsConfirmedAndTheListAndCurrentBikeFollow() throws Exception {
        MyCarListActivity a = openList("13960000002", "SN10000003", "SN10000004");
        // Tapping the second row's default icon first asks for confirmation.
        row(a, 1).findViewById(R.id.cws_carmanger_default).performClick();
        confirm();
        // A tap on the other row before the reply does not move the default there.
        list(a).performItemClick(row(a, 0), 0, 0);
        // The current bike changes only after the server's reply, so it is polled.
        waitUntil("the new current bike", () -> carId() == second);
        assertEquals(true, isDefault(row(a, 1)));
        assertEquals(false, isDefault(row(a, 0)));
        // The server's record agrees: the second bike in BikeSupport.bikes has default_bike set to
        // 1.
        assertEquals(1, BikeSupport.bikes(app).get(1).default_bike);
    }

    @Test
    public void deletingTheCurrentBikeClearsItAndReloadsTheList() throws Exception {
        MyCarListActivity a = openList("13960000003", "SN10000005", "");
        row(a, 0).findViewById(R.id.cws_carmanger_delect).performClick();
        confirm();
        // Both conditions must hold together: the list has reloaded with one row, and the current
        // bike has moved to the one left.
        waitUntil("the reloaded list", () -> list(a).getAdapter().getCount() == 1 && carId() == second);
        assertEquals("小红", ((TextView) row(a, 0).findViewById(R.id.cws_carmanger_carname)).getText().toString());
        // The one remaining bike is now shown as the default.
        assertEquals(true, isDefault(row(a, 0)));
        assertEquals(1, BikeSupport.bikes(app).size());
    }
}
