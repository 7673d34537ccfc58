/*
 * Robolectric test that the insurance card screen shows the policy fields the stub server holds
 * for an insured bike. It also checks that the end date is computed relative to the current time,
 * and that an approved review is shown in green with the separate status view hidden.
 */
package com.daldemex.cws.insurancecard;

import static com.daldemex.cws.AppTestSupport.text;
import static com.daldemex.cws.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.daldemex.cws.R;
import com.daldemex.cws.editcar.BikeSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class InsuranceCardActivityTest {

    @Test
    public void showsTheCardsFieldsDatesAndReviewStatus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int insured = BikeSupport.accountWithBike(app, "13960000071", BikeSupport.INSURED, "小蓝");
        InsuranceCardActivity a = BikeSupport.open(InsuranceCardActivity.class, insured);
        // Waiting on the policy name makes sure the card has loaded before the other fields are
        // compared.
        waitUntil("the card", () -> text(a, R.id.insur_name).equals("电动车盗抢险"));
        assertEquals("张三", text(a, R.id.insurant_name));
        assertEquals("13960000071", text(a, R.id.telephone));
        assertEquals(BikeSupport.INSURED, text(a, R.id.obd_no));
        assertEquals("爱玛", text(a, R.id.bike_brand));
        assertEquals("电动自行车", text(a, R.id.bike_type_name));
        // stubs/server/devices.json: the policy ends 336 days from now
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日 ").format(new Date(System.currentTimeMillis() + 336 * 86400000L)),
                text(a, R.id.end_time));
        assertEquals("审核通过", text(a, R.id.status));
        // The approved status is also checked by its color, read from the green color resource.
        assertEquals(a.getResources().getColor(R.color.green), ((TextView) a.findViewById(R.id.status)).getCurrentTextColor());
        assertEquals(View.GONE, a.findViewById(R.id.insur_status).getVisibility());
    }
}
