/*
 * Robolectric tests of the delivery-address screen, which loads the account's address from the
 * server into its fields and saves them back; a successful save closes the screen. The first test
 * fills every field, picks a province and city from the region wheels, saves, and opens a second
 * screen to see every field come back. The second test checks that a name typed but not saved
 * survives leaving the screen and returning. The third gives onReplyValidData an empty reply and
 * checks that saving still works.
 */
package com.daldemex.cws.usersettings;

import static com.daldemex.cws.AppTestSupport.chooseCity;
import static com.daldemex.cws.AppTestSupport.click;
import static com.daldemex.cws.AppTestSupport.loginNewAccount;
import static com.daldemex.cws.AppTestSupport.send;
import static com.daldemex.cws.AppTestSupport.text;
import static com.daldemex.cws.AppTestSupport.token;
import static com.daldemex.cws.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.GetMyAddrRequestResult;
import com.daldemex.cws.dataparse.datatype.SaveMyAddrRequest;
import com.daldemex.cws.dataparse.datatype.SaveMyAddrRequestResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyAddrActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static void type(MyAddrActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void theAddressIsSavedAndFillsTheScreenNextTime() {
        loginNewAccount(app, "13950000701", "abc123");
        MyAddrActivity screen = Robolectric.buildActivity(MyAddrActivity.class).setup().get();
        type(screen, R.id.editaddr_name_edit, "王红");
        type(screen, R.id.editaddr_mob_edit, "13950000701");
        type(screen, R.id.editaddr_addr_detail_edit, "人民路1号");
        type(screen, R.id.editaddr_addr_code_edit, "215000");
        click(screen, R.id.editaddr_addr_txt);
        // Indexes 4 and 2 pick the same province and city as the other tests that use the region
        // wheels.
        chooseCity(ShadowDialog.getLatestDialog(), 4, 2);
        // The picker writes two spaces between province and city, while the reloaded screen below
        // shows the two joined with no space.
        assertEquals("江苏省  苏州市", text(screen, R.id.editaddr_addr_txt));
        click(screen, R.id.editaddr_saveaddr);
        waitUntil("the screen to close after saving", screen::isFinishing);

        MyAddrActivity again = Robolectric.buildActivity(MyAddrActivity.class).setup().get();
        waitUntil("the saved address", () -> "王红".equals(text(again, R.id.editaddr_name_edit)));
        // The reloaded fields are joined into one string so that a single assert compares them
        // all.
        assertEquals("13950000701 人民路1号 215000 江苏省苏州市", text(again, R.id.editaddr_mob_edit) + " "
                + text(again, R.id.editaddr_addr_detail_edit) + " " + text(again, R.id.editaddr_addr_code_edit) + " "
                + text(again, R.id.editaddr_addr_txt));
    }

    @Test
    public void editsSurviveLeavingAndComingBack() {
        loginNewAccount(app, "13950000702", "abc123");
        // The address is saved directly through the user/infoSave request, so the screen opens on
        // one already stored on the server.
        send(app, new SaveMyAddrRequest(token(), "YOUR_APP_KEY", "user", "infoSave", DeviceInfo.currentTimeSeconds(),
                "李明", "13950000702", 0, 0, 0, 0, "人民路1号", "215000"), new SaveMyAddrRequestResult());
        ActivityController<MyAddrActivity> controller = Robolectric.buildActivity(MyAddrActivity.class).setup();
        MyAddrActivity screen = controller.get();
        waitUntil("the saved address", () -> "李明".equals(text(screen, R.id.editaddr_name_edit)));
        type(screen, R.id.editaddr_name_edit, "王红");
        // The full pause-to-resume cycle lets anything the screen does on returning run against
        // the unsaved edit.
        controller.pause().stop().restart().start().resume();
        // Whatever the app asked on the way back has been answered by now.
        long end = System.currentTimeMillis() + 1000;
        // There is no single reply to wait for, so this simply waits a fixed second.
        waitUntil("a second", () -> System.currentTimeMillis() > end);
        // The typed name must still be there, not the stored one.
        assertEquals("王红", text(screen, R.id.editaddr_name_edit));
    }

    @Test
    public void aReplyWithoutAddressStillSaves() {
        loginNewAccount(app, "13950000703", "abc123");
        MyAddrActivity screen = Robolectric.buildActivity(MyAddrActivity.class).setup().get();
        // An empty result object stands for a reply with no address fields, and the screen must go
        // on working after it.
        screen.onReplyValidData(new GetMyAddrRequestResult());
        type(screen, R.id.editaddr_name_edit, "王红");
        // Only the name is filled in, yet the save must still go through and close the screen.
        click(screen, R.id.editaddr_saveaddr);
        waitUntil("the screen to close after saving", screen::isFinishing);
    }
}
