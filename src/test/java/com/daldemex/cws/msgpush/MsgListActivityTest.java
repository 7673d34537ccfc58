/*
 * Robolectric tests of the message list. open creates an account, adds messages to the stub server
 * and builds the list screen, and each test then waits until the rows appear. Deletion is driven
 * by swipeFirstRow, which feeds raw touch events to the SlideDelListView. It then advances the
 * main looper and the list's scroll until a new alert dialog replaces the latest one. open is
 * package-visible so MsgDetailActivityTest can reuse it.
 */
package com.daldemex.cws.msgpush;

import static com.daldemex.cws.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.daldemex.cws.AppTestSupport;
import com.daldemex.cws.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MsgListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A new account with the given messages (newest last), and its message list opened. */
    static MsgListActivity open(Application app, String phone, String... contents) {
        // Logging in first makes the added messages, and the list request, belong to this account.
        AppTestSupport.loginNewAccount(app, phone, "abc123");
        for (String content : contents) {
            ApiServer.addMessage(phone, "报警", content);
        }
        // The screen is built only after the messages exist, because the list is fetched when the
        // screen starts.
        return Robolectric.buildActivity(MsgListActivity.class, new Intent(app, MsgListActivity.class)).setup().get();
    }

    private static String rowText(SlideDelListView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.textView_msg_content)).getText().toString();
    }

    @Test
    public void theAccountsMessagesAreListed() {
        MsgListActivity screen = open(app, "13980000501", "车辆发生震动", "车辆已断电");
        SlideDelListView list = screen.findViewById(R.id.slideDelListView);
        waitUntil("message/lists", () -> list.getChildCount() == 2);

        // Both messages were just added, so the first row's date reads as today.
        assertEquals("今天", ((TextView) list.getChildAt(0).findViewById(R.id.textView_msg_date)).getText().toString());
        // Either row may hold the message, so the test does not depend on sort order.
        assertTrue(rowText(list, 0).equals("车辆已断电") || rowText(list, 1).equals("车辆已断电"));
        assertEquals(View.GONE, screen.findViewById(R.id.msgList_text).getVisibility());
    }

    @Test
    public void noMessagesShowsTheEmptyView() {
        MsgListActivity screen = open(app, "13980000502");
        waitUntil("message/lists", () -> screen.findViewById(R.id.msgList_text).getVisibility() == View.VISIBLE);
        // With no messages, the empty view shows and a toast reports that there is no data.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aQuickShortFlingAlsoAsksToDelete() {
        MsgListActivity screen = open(app, "13980000504", "车辆发生震动");
        SlideDelListView list = screen.findViewById(R.id.slideDelListView);
        waitUntil("message/lists", () -> list.getChildCount() == 1);
        // A fifth of the width in 50 ms: too short to count as a drag, fast enough to fling.
        AlertDialog confirm = swipeFirstRow(list, 5, 10, 0.04f);
        assertEquals("确定删除这条消息吗？", String.valueOf(shadowOf(confirm).getMessage()));
    }

    @Test
    public void aSwipedAndConfirmedMessageIsDeleted() {
        MsgListActivity screen = open(app, "13980000503", "车辆发生震动", "车辆已断电");
        SlideDelListView list = screen.findViewById(R.id.slideDelListView);
        waitUntil("message/lists", () -> list.getChildCount() == 2);
        // Row 1 is not swiped; its text is kept to check that it survives the deletion.
        String kept = rowText(list, 1);

        // The row slides away frame by frame, then the app asks to confirm.
        AlertDialog confirm = swipeFirstRow(list, 10, 100, 0.08f);
        assertEquals("确定删除这条消息吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil("the row gone", () -> list.getChildCount() == 1);
        assertEquals(kept, rowText(list, 0));
        // Waits for the delete request to finish before reopening, so the reopened list reflects
        // it.
        waitUntil("message/delete", () -> !screen.progressDialog.isShowing());
        // Opened again, the list has only the other message.
        SlideDelListView again = ((MsgListActivity) Robolectric.buildActivity(MsgListActivity.class,
                new Intent(app, MsgListActivity.class)).setup().get()).findViewById(R.id.slideDelListView);
        waitUntil("message/lists", () -> again.getChildCount() == 1);
        assertEquals(kept, rowText(again, 0));
    }

    /**
     * Drags the first row leftwards from its right edge in moves steps of stepMs, each a step of the
     * list's width, lifts the finger, and lets the row slide until a new dialog shows; returns it.
     */
    private static AlertDialog swipeFirstRow(SlideDelListView list, int moves, long stepMs, float step) {
        // Only the first visible child is swiped.
        View row = list.getChildAt(0);
        // Touches at the row's vertical middle, so every event stays inside it.
        float y = row.getTop() + row.getHeight() / 2f;
        float w = list.getWidth();
        long t = SystemClock.uptimeMillis();
        // Starts 10 px inside the right edge so the down event lands on the row.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, y, 0));
        for (int i = 1; i <= moves; i++) {
            // Move i is at x = w − 10 − step·w·i; with w = 480, step 0.08 and i = 3 that is 354.8.
            // Times are spaced stepMs apart so the list sees the intended speed.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + stepMs * i, MotionEvent.ACTION_MOVE, w - 10 - step * w * i, y, 0));
        }
        // The lift is one step later but at the last move's x, so it adds time without adding
        // distance.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + stepMs * (moves + 1), MotionEvent.ACTION_UP,
                w - 10 - step * w * moves, y, 0));
        // The current dialog is remembered before the slide, so the loop can tell when a new one
        // appears; it may be null.
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        // At most 100 rounds of 20 ms, that is 2 seconds of simulated time.
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == loading; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // computeScroll is called after each advance so the row's slide moves on with the
            // simulated clock.
            list.computeScroll();
        }
        // If no new dialog appeared within the limit, this returns the same dialog as before, and
        // the caller's assertions then fail.
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
