/*
 * Robolectric tests of the bike-editing hub and its base-info screens. The first test checks which
 * activity each row starts and that it passes the bike id. The phone row starts a change screen
 * when a phone is bound and a bind screen when none is. The second test builds the editor from the
 * intent the info screen's title button started and checks that it starts from the same values. It
 * then picks brand and city from wheel views, saves, and reads the stored bike info back.
 */
package com.daldemex.cws.editcar;

import static com.daldemex.cws.AppTestSupport.chooseCity;
import static com.daldemex.cws.AppTestSupport.opens;
import static com.daldemex.cws.AppTestSupport.text;
import static com.daldemex.cws.AppTestSupport.waitUntil;
import static com.daldemex.cws.editcar.BikeSupport.open;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.GetBikeInfoRequestResult;
import com.daldemex.cws.views.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditCarActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theRowsOpenTheBikesScreensAndThePhoneRowBindsOrChangesByTheBoundNumber() throws Exception {
        int bound = BikeSupport.accountWithBike(app, "13960000021", BikeSupport.INSURED, "小蓝");
        // A second bike on the same account with no phone bound, used for the bind branch of the
        // phone row.
        int unbound = BikeSupport.addBike(app, BikeSupport.PLAIN, "小红");
        BikeSupport.bindPhone(app, bound, "13960000121");

        EditCarActivity a = open(EditCarActivity.class, bound);
        // Waits for the bound number to load from the server before tapping, because the row's
        // target depends on it.
        waitUntil("the bound phone", () -> text(a, R.id.cws_editcar_bindmobile_no).equals("13960000121"));
        // With a bound number the row starts EditMobileActivity and passes that number as
        // oldmobile.
        Intent change = opens(a.findViewById(R.id.cws_editcar_bindmobile), EditMobileActivity.class);
        assertEquals("13960000121", change.getStringExtra("oldmobile"));
        assertEquals(bound, change.getIntExtra("bike_id", 0));
        assertEquals(bound, opens(a.findViewById(R.id.cws_editcar_carinfo), CarBaseInfoActivity.class)
                .getIntExtra("bike_id", 0));
        assertEquals(bound, opens(a.findViewById(R.id.cws_editcar_eqinfo), EqInfoActivity.class)
                .getIntExtra("bike_id", 0));
        assertEquals(bound, opens(a.findViewById(R.id.cws_editcar_eqpws), ChangePwsActivity.class)
                .getIntExtra("bike_id", 0));

        // For the bike without a bound phone, the same row starts BindMobileActivity instead.
        EditCarActivity other = open(EditCarActivity.class, unbound);
        assertEquals(unbound, opens(other.findViewById(R.id.cws_editcar_bindmobile), BindMobileActivity.class)
                .getIntExtra("bike_id", 0));
    }

    @Test
    public void theBaseInfoOpensItsEditorWhichStartsFromItAndSavesBrandAndCityFromTheWheels() throws Exception {
        int bikeId = BikeSupport.accountWithBike(app, "13960000022", "", "小蓝");
        CarBaseInfoActivity info = open(CarBaseInfoActivity.class, bikeId);
        // Waiting on the mark field makes sure the fetched info is shown before the other fields
        // are compared.
        waitUntil("the base info", () -> text(info, R.id.cws_addcar_eqno_mark).equals("小蓝"));
        assertEquals("爱玛", text(info, R.id.cws_addcar_eqno_brank));
        assertEquals("浙A00001", text(info, R.id.cws_addcar_eqno_no));
        assertEquals("浙江省 杭州市", text(info, R.id.cws_addcar_eqno_city));

        // The editor is built from the exact intent the title button produced, so whatever extras
        // that button passes are exercised.
        EditCarBaseInfoActivity edit = Robolectric.buildActivity(EditCarBaseInfoActivity.class,
                opens(info.findViewById(R.id.title_right_txt), EditCarBaseInfoActivity.class)).setup().get();
        assertEquals("小蓝", text(edit, R.id.cws_addcar_eqno_mark));
        assertEquals("爱玛", text(edit, R.id.cws_addcar_eqno_brank));
        assertEquals("浙A00001", text(edit, R.id.cws_addcar_eqno_no));
        assertEquals("浙江省 杭州市", text(edit, R.id.cws_addcar_eqno_city));
        ((EditText) edit.findViewById(R.id.cws_addcar_eqno_mark)).setText("通勤车");

        // Chooses the brand at wheel index 5; the brand field is checked for the new name below.
        BikeSupport.chooseBrand(edit, R.id.cws_eidtbikebase_brand, 5);
        edit.findViewById(R.id.cws_aadcar_city_li).performClick();
        Dialog cities = ShadowDialog.getLatestDialog();
        // The wheels open on the bike's province (浙江省, the sixth by id); 广东省 is the 14th, 深圳市 its second city.
        assertEquals(5, ((WheelView) cities.findViewById(R.id.citywheel_city)).getCurrentItem());
        chooseCity(cities, 13, 1);
        assertEquals("雅迪", text(edit, R.id.cws_addcar_eqno_brank));
        // The editor shows two spaces between province and city, while the saved city_name below
        // has one; the assertions pin both formats.
        assertEquals("广东省  深圳市", text(edit, R.id.cws_addcar_eqno_city));

        edit.findViewById(R.id.title_right_txt).performClick();
        waitUntil("the saved info", edit::isFinishing);
        // Reads the saved values back from the server, not from the screen.
        GetBikeInfoRequestResult.BikeInfo saved = BikeSupport.info(app, bikeId, "base");
        assertEquals("通勤车", saved.mark);
        assertEquals("雅迪", saved.bb_name);
        assertEquals("广东省 深圳市", saved.city_name);
    }
}
