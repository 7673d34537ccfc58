/*
 * Robolectric test that a tapped message opens in full and is counted as read. It reuses
 * MsgListActivityTest.open to create an account with one message, clicks the row, and builds
 * MsgDetailActivity from the intent the list started. It then asks the server directly for the
 * unread count. Waiting until the detail view is visible lets the detail screen's request finish
 * before that count is fetched.
 */
package com.daldemex.cws.msgpush;

import static com.daldemex.cws.AppTestSupport.opened;
import static com.daldemex.cws.AppTestSupport.token;
import static com.daldemex.cws.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daldemex.cws.AppTestSupport;
import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.HomePageDataRequestResult;
import com.daldemex.cws.dataparse.datatype.IovBaseRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MsgDetailActivityTest {

    @Test
    public void aTappedMessageIsShownInFullAndCountsAsRead() {
        Application app = RuntimeEnvironment.getApplication();
        MsgListActivity list = MsgListActivityTest.open(app, "13980000601", "您的车辆于今天发生震动报警，请注意车辆安全。");
        SlideDelListView rows = list.findViewById(R.id.slideDelListView);
        // The single row must exist before it can be clicked.
        waitUntil("message/lists", () -> rows.getChildCount() == 1);

        // performItemClick at position 0 reaches the list's item-click handler as a tap would.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent open = opened(MsgDetailActivity.class);
        MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, open).setup().get();
        waitUntil("message/view", () -> detail.findViewById(R.id.msg_detail).getVisibility() == View.VISIBLE);

        assertEquals("报警", ((TextView) detail.findViewById(R.id.title_name)).getText().toString());
        assertEquals("您的车辆于今天发生震动报警，请注意车辆安全。",
                ((TextView) detail.findViewById(R.id.msg_detail_content)).getText().toString());
        // Sent directly with the test's token to the user/index request; its message_new counter
        // must be 0 once the message has been viewed.
        HomePageDataRequestResult home = AppTestSupport.send(app, new IovBaseRequest(token(), "90133968",
                "user", "index", DeviceInfo.currentTimeSeconds()), new HomePageDataRequestResult());
        assertEquals(0, home.message_new);
    }
}
