/*
 * Taps each row of the alarm settings hub and checks that it opens its screen, rows and screens
 * matched by index.
 */
package com.daldemex.cws.alertsetting;

import static com.daldemex.cws.AppTestSupport.opened;

import com.daldemex.cws.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertSettingActivityTest {

    @Test
    public void itsRowsOpenTheThreeAlarmScreens() {
        AlertSettingActivity hub = Robolectric.buildActivity(AlertSettingActivity.class).setup().get();
        int[] rows = {R.id.cws_arltsetting_v_li, R.id.cws_arltsetting_m_li, R.id.cws_arltsetting_s_li};
        // Index i here is the screen that row i must open.
        Class<?>[] screens = {VibAlertActivity.class, MovingAlertActivity.class, LowAlertActivity.class};
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            opened(screens[i]);
        }
    }
}
