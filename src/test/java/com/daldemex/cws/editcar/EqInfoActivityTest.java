/*
 * Robolectric tests of the device-info screen and the bind or change flow it leads to. openEqInfo
 * waits until loading is over and the title button shows the expected action, whose text depends
 * on whether the bike has a device. changeScreen then builds ChangeEqActivity from the intent that
 * button started, types an SN, answers the QR scan request with an IMEI and saves. The tests check
 * the stored device numbers, the warning for an insured bike, the insurance card opened
 * afterwards, and unbinding through the popup menu.
 */
package com.daldemex.cws.editcar;

import static com.daldemex.cws.AppTestSupport.opened;
import static com.daldemex.cws.AppTestSupport.text;
import static com.daldemex.cws.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldemex.commoncomponent.qrscan.QrCaptureActivity;
import com.daldemex.cws.R;
import com.daldemex.cws.insurancecard.InsuranceCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EqInfoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Waits on both conditions because the title text comes from the server's answer and the
     * progress dialog must be gone before the button can be used.
     */
    private static EqInfoActivity openEqInfo(int bikeId, String title) {
        EqInfoActivity a = BikeSupport.open(EqInfoActivity.class, bikeId);
        waitUntil("the device info", () -> !a.progressDialog.isShowing() && text(a, R.id.title_right_txt).equals(title));
        return a;
    }

    /** Opens the change screen the title button started, types the SN, scans the IMEI and saves; returns the screen. */
    private static ChangeEqActivity changeScreen(EqInfoActivity eqInfo, String changeType, String sn, String imei) {
        // Requires that the title button has already been clicked, since it reads the intent that
        // click started.
        Intent next = opened(ChangeEqActivity.class);
        assertEquals(changeType, next.getStringExtra("change_type"));
        ChangeEqActivity change = Robolectric.buildActivity(ChangeEqActivity.class, next).setup().get();
        assertEquals(changeType, text(change, R.id.title_name));
        ((EditText) change.findViewById(R.id.cws_eqinfo_sn)).setText(sn);
        change.findViewById(R.id.cws_scan_imei).performClick();
        // The scan button starts QR capture for a result; the test answers in the scanner's place
        // with the IMEI in the "result" extra.
        ShadowActivity.IntentForResult scan = shadowOf(change).getNextStartedActivityForResult();
        assertEquals(QrCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(change).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", imei));
        // The returned scan value must land in the IMEI field.
        assertEquals(imei, text(change, R.id.cws_eqinfo_imei));
        change.findViewById(R.id.title_right_txt).performClick();
        // Returns before the save completes, so callers wait on isFinishing or on a toast.
        return change;
    }

    @Test
    public void showsTheDevicesNumbersAndForABikeWithoutDeviceOffersToBindOne() throws Exception {
        int withDevice = BikeSupport.accountWithBike(app, "13960000051", BikeSupport.PLAIN, "小蓝");
        // An empty SN gives a bike with no device, which leads to the 9002 branch below.
        int without = BikeSupport.addBike(app, "", "小红");
        EqInfoActivity a = openEqInfo(withDevice, "设备变更");
        waitUntil("the numbers", () -> text(a, R.id.cws_eqinfo_sn).equals(BikeSupport.PLAIN));
        assertEquals("860000000000002", text(a, R.id.cws_eqinfo_imei));
        assertEquals("14500000002", text(a, R.id.cws_eqinfo_eqsim));

        // error 9002: the screen offers "绑定设备" and the progress dialog no longer blocks it
        EqInfoActivity none = openEqInfo(without, "绑定设备");
        assertFalse(none.progressDialog.isShowing());
        none.findViewById(R.id.title_right_txt).performClick();
        // The change screen finishing is the sign that the bind was saved.
        waitUntil("the device bound", changeScreen(none, "绑定设备", "SN10000003", "860000000000003")::isFinishing);
        assertEquals("SN10000003", BikeSupport.info(app, without, "obd").obd_no);
        assertEquals("860000000000003", BikeSupport.info(app, without, "obd").obd_imei);
    }

    @Test
    public void changingAnInsuredBikesDeviceWarnsFirstAndEndsOnTheInsuranceCard() throws Exception {
        int bikeId = BikeSupport.accountWithBike(app, "13960000052", BikeSupport.INSURED, "小蓝");
        EqInfoActivity a = openEqInfo(bikeId, "设备变更");
        waitUntil("the numbers", () -> text(a, R.id.cws_eqinfo_sn).equals(BikeSupport.INSURED));
        a.findViewById(R.id.title_right_txt).performClick();
        // For an insured bike the title button first shows a confirmation dialog.
        TextView warning = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title);
        assertEquals("更换设备有可能会导致理赔问题，您确定要更换吗？", warning.getText().toString());
        // Clicking dialog_cance here lets the flow go on to the change screen, which changeScreen
        // then picks up.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cance).performClick();

        // A number devices.json does not list is refused with the server's message; the bike keeps its device.
        ChangeEqActivity change = changeScreen(a, "设备变更", "SN60000161", "860000000060161");
        waitUntil("the refusal", () -> "设备不存在，请核对设备SN号或IMEI号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        // After the refusal the bike still has its original device.
        assertEquals(BikeSupport.INSURED, BikeSupport.info(app, bikeId, "obd").obd_no);
        ((EditText) change.findViewById(R.id.cws_eqinfo_sn)).setText("SN10000004");
        ((EditText) change.findViewById(R.id.cws_eqinfo_imei)).setText("860000000000004");
        // The corrected SN and IMEI are typed straight into the same screen and saved again,
        // without a second scan.
        change.findViewById(R.id.title_right_txt).performClick();
        waitUntil("the device saved", change::isFinishing);

        // A successful change on an insured bike ends by starting the insurance card for the same
        // bike id.
        assertEquals(bikeId, opened(InsuranceCardActivity.class).getIntExtra("bike_id", 0));
        assertEquals("SN10000004", BikeSupport.info(app, bikeId, "obd").obd_no);
    }

    @Test
    public void theDeviceRowOpensTheOptionsWhoseUnbindIsConfirmedAndSent() throws Exception {
        int bikeId = BikeSupport.accountWithBike(app, "13960000053", "SN10000005", "小蓝");
        EqInfoActivity a = openEqInfo(bikeId, "设备变更");
        // The status row opens a PopupWindow, not a dialog, so it is fetched from the
        // application's shadow.
        a.findViewById(R.id.status).performClick();
        PopupWindow options = shadowOf(app).getLatestPopupWindow();
        View popup = options.getContentView();
        popup.findViewById(R.id.personal_option_add_pic).performClick();
        // Clicking dialog_cance confirms the unbind, after which the request is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cance).performClick();
        // Unbinding finishes the screen, and the popup must have been dismissed too.
        waitUntil("the device unbound", a::isFinishing);
        assertFalse(options.isShowing());
        // get(0) is this account's only bike, so an obd_bind of 0 shows the device is unbound.
        assertEquals(0, BikeSupport.bikes(app).get(0).obd_bind);
    }
}
