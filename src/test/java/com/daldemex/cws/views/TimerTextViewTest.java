/*
 * Checks that starting a TimerTextView with 60 and unit "s" makes it visible and shows "60s" at
 * once, then calls stopTimer(true) before the test ends.
 */
package com.daldemex.cws.views;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimerTextViewTest {
    @Test
    public void aRunningCountdownIsShown() {
        TimerTextView timer = new TimerTextView(RuntimeEnvironment.getApplication());
        timer.start("", 60, "s", null);
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertEquals("60s", timer.getText().toString());
        timer.stopTimer(true);
    }
}
