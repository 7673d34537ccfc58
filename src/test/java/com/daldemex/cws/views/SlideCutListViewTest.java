/*
 * Robolectric tests of SlideCutListView's touch handling. Each test builds a two-row list inside a
 * set-up Activity, feeds it hand-made MotionEvents through dispatchTouchEvent, and checks the
 * click and removal callbacks recorded in events. The fling test also steps the main looper and
 * calls computeScroll itself, so the slide-out can run to its end before the assert.
 */
package com.daldemex.cws.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlideCutListViewTest {
    /**
     * JUnit makes a new test-class instance for each test, so this starts empty every time;
     * entries read "click <position>" or "removed <position>".
     */
    private final List<String> events = new ArrayList<String>();

    /** A list of two rows on screen that records its clicks and removals. */
    private SlideCutListView list() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlideCutListView list = new SlideCutListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        list.setOnClick((view, position) -> events.add("click " + position));
        list.setRemoveListener((direction, position) -> events.add("removed " + position));
        activity.setContentView(list);
        // Runs pending main-looper work such as layout, so the rows exist and have sizes before
        // the tests read getChildAt(0) and getWidth().
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static void touch(SlideCutListView list, int action, long time, float x, float y) {
        // One time serves as both the down time and the event time, so callers set a gesture's
        // speed by how far apart they space the times.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    @Test
    public void aQuickShortFlingSlidesTheRowOut() {
        SlideCutListView list = list();
        float y = list.getChildAt(0).getHeight() / 2f;
        float w = list.getWidth();
        long t = SystemClock.uptimeMillis();
        // A fifth of the width in 50 ms: too short to settle the row open, fast enough to fling.
        touch(list, MotionEvent.ACTION_DOWN, t, w - 10, y);
        // Five moves 10 ms apart, each 4% of the width further left: with w = 1000, x goes 990,
        // 950, 910, 870, 830, 790, which is 200 px in 50 ms.
        for (int i = 1; i <= 5; i++) {
            touch(list, MotionEvent.ACTION_MOVE, t + 10 * i, w - 10 - 0.04f * w * i, y);
        }
        // The finger lifts where the last move ended, 10 ms after it.
        touch(list, MotionEvent.ACTION_UP, t + 60, 0.8f * w - 10, y);
        // At most 100 rounds of 20 ms (two simulated seconds), stopping as soon as any event is
        // recorded; computeScroll is called by hand after each looper advance.
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            list.computeScroll();
        }
        // Only the removal of row 0 may be recorded; a click here would mean the fling was read as
        // a tap.
        assertEquals(Arrays.asList("removed 0"), events);
    }

    @Test
    public void aTapBelowTheRowsClicksNoRow() {
        SlideCutListView list = list();
        float x = list.getWidth() / 2f;
        float row = list.getChildAt(0).getHeight() / 2f;
        // Five pixels above the list's bottom edge, which the test takes to lie below both rows.
        float below = list.getHeight() - 5;
        long t = SystemClock.uptimeMillis();
        // A first tap on row 0 shows that taps are recognised at all, so the missing click from
        // the second tap means something.
        touch(list, MotionEvent.ACTION_DOWN, t, x, row);
        touch(list, MotionEvent.ACTION_UP, t + 50, x, row);
        touch(list, MotionEvent.ACTION_DOWN, t + 500, x, below);
        touch(list, MotionEvent.ACTION_UP, t + 550, x, below);
        assertEquals(Arrays.asList("click 0"), events);
    }
}
