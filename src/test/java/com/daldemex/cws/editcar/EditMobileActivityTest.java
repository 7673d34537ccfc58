/*
 * Robolectric test of changing a phone that is already bound. The screen is built directly with
 * the bike id and the old number as extras. A code is requested and typed for the old number, then
 * for the new one, and saving must finish the screen and leave the new number stored. Each code is
 * read from ApiServer only after waitUntil sees it recorded, because the requests complete
 * asynchronously.
 */
package com.daldemex.cws.editcar;

import static com.daldemex.cws.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.daldemex.cws.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class EditMobileActivityTest {

    @Test
    public void changesTheBoundPhoneWithCodesForTheOldAndTheNewNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int bikeId = BikeSupport.accountWithBike(app, "13960000041", BikeSupport.PLAIN, "小蓝");
        BikeSupport.bindPhone(app, bikeId, "13960000141");
        // Started directly with the bike_id and oldmobile extras that EditCarActivity's phone row
        // passes.
        EditMobileActivity a = Robolectric.buildActivity(EditMobileActivity.class,
                new Intent().putExtra("bike_id", bikeId).putExtra("oldmobile", "13960000141")).setup().get();
        // The old number shown on the screen comes from the oldmobile extra.
        assertEquals("13960000141", ((TextView) a.findViewById(R.id.cws_editmobile_oldmobile)).getText().toString());

        a.findViewById(R.id.cws_editmobile_old_checknum_bt).performClick();
        waitUntil("the old number's code", () -> ApiServer.lastVerifyCode("13960000141", 2) != null);
        ((EditText) a.findViewById(R.id.cws_editmobile_old_checknum))
                .setText(ApiServer.lastVerifyCode("13960000141", 2));
        ((EditText) a.findViewById(R.id.cws_editmobile_newmobile)).setText("13960000142");
        // The new number is typed before its code is requested, so the request goes to that
        // number.
        a.findViewById(R.id.cws_editmobile_newchecknum_bt).performClick();
        waitUntil("the new number's code", () -> ApiServer.lastVerifyCode("13960000142", 2) != null);
        ((EditText) a.findViewById(R.id.cws_editmobile_newchecknum))
                .setText(ApiServer.lastVerifyCode("13960000142", 2));

        a.findViewById(R.id.title_right_txt).performClick();
        waitUntil("the device's confirmation", a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Both codes were accepted, so the bike now holds the new number.
        assertEquals("13960000142", BikeSupport.info(app, bikeId, "telephone").telephone);
    }
}
