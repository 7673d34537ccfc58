/*
 * Robolectric tests of the add-bike screen against the stub server. Each test logs in a fresh
 * account, opens AddCarActivity and types a device SN; the title bar's right-hand text submits the
 * form. The first test fills in the IMEI from a QR scan result, the name, the plate, a brand from
 * the brand wheel, and a province and city from the region wheels. It then reads the new bike back
 * from the server through BikeSupport to check every stored field. The second test checks that a
 * missing name and an SN the server does not know are both refused, that the screen stays open,
 * and that no bike exists afterwards.
 */
package com.daldemex.cws.usersettings;

import static com.daldemex.cws.AppTestSupport.chooseCity;
import static com.daldemex.cws.AppTestSupport.text;
import static com.daldemex.cws.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.daldemex.commoncomponent.qrscan.QrCaptureActivity;
import com.daldemex.cws.AppTestSupport;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.GetBikeInfoRequestResult;
import com.daldemex.cws.editcar.BikeSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddCarActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A new account and its add-bike screen with the device SN typed in. */
    private AddCarActivity open(String phone, String sn) {
        AppTestSupport.loginNewAccount(app, phone, "abc12345");
        AddCarActivity a = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        type(a, R.id.cws_addcar_eqno, sn);
        return a;
    }

    @Test
    public void addsABikeWithAScannedImeiABrandAndACityFromTheWheels() throws Exception {
        AddCarActivity a = open("13960000011", "SN10000001");
        a.findViewById(R.id.cws_addcar_rqscan_imei_img).performClick();
        // The scan icon must start QrCaptureActivity for a result. Feeding back RESULT_OK with the
        // code in the "result" extra is how the screen receives a scanned IMEI.
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(QrCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "860000000000001"));
        assertEquals("860000000000001", text(a, R.id.cws_addcar_eqno_imei));
        type(a, R.id.cws_addcar_eqno_mark, "上班车");
        type(a, R.id.cws_addcar_eqno_no, "苏E12345");

        // OK before the brands have come only closes the wheel.
        a.findViewById(R.id.cws_bikebrand_li).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.citywheel_OK).performClick();
        // The fourth brand.
        BikeSupport.chooseBrand(a, R.id.cws_bikebrand_li, 3);
        assertEquals("小牛", text(a, R.id.cws_addcar_eqno_brank));

        a.findViewById(R.id.cws_aadcar_city_li).performClick();
        // clw_region1.db lists the provinces by id (江苏省 is the fifth), then each one's cities (苏州市 the third).
        chooseCity(ShadowDialog.getLatestDialog(), 4, 2);
        // The screen joins province and city with two spaces, while the server's city_name checked
        // below has a single space, so the two expected strings differ.
        assertEquals("江苏省  苏州市", text(a, R.id.cws_addcar_eqno_city));

        a.findViewById(R.id.title_right_txt).performClick();
        // The activity finishes only after the server accepts the bike, so isFinishing is the sign
        // of success.
        waitUntil("the bike added", a::isFinishing);
        // The account is new, so the bike just added is its only one, at index 0.
        int bikeId = BikeSupport.bikes(app).get(0).bike_id;
        GetBikeInfoRequestResult.BikeInfo info = BikeSupport.info(app, bikeId, "base");
        assertEquals("上班车", info.mark);
        assertEquals("小牛", info.bb_name);
        assertEquals("苏E12345", info.bike_no);
        assertEquals("江苏省 苏州市", info.city_name);
        assertEquals("SN10000001", info.obd_no);
        assertEquals("860000000000001", info.obd_imei);
    }

    @Test
    public void aBikeWithoutANameOrWithAnUnknownDeviceIsRefusedWithTheServersMessage() throws Exception {
        AddCarActivity a = open("13960000012", "SN60000042");
        a.findViewById(R.id.title_right_txt).performClick();
        // This is polled rather than asserted at once, so the check holds whether the name is
        // rejected by the screen or by the server's reply.
        waitUntil("the refusal", () -> "请输入车辆名称".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // SN60000042 is not in stubs/server/devices.json.
        type(a, R.id.cws_addcar_eqno_mark, "上班车");
        // The name is now filled in, so this submit gets past the name check and the SN is what
        // gets refused.
        a.findViewById(R.id.title_right_txt).performClick();
        waitUntil("the device refused", () -> "设备不存在，请核对设备SN号或IMEI号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // An empty bike list shows that neither refusal left a record on the server.
        assertEquals(0, BikeSupport.bikes(app).size());
    }
}
