/*
 * Drives the offline-map screen under Robolectric through its city list and download list. It
 * moves the main looper's clock forward by set amounts so the timed download steps happen in a
 * known order. The first test queues two cities, pauses and resumes one, lets both finish, deletes
 * one and checks the city list's status. The second test sends a connectivity broadcast while the
 * device reports no wifi network and checks that the activity keeps running. The helpers find list
 * rows by flat position and read their text views.
 */
package com.daldemex.cws.offlinemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldemex.cws.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapOfflineActivityTest {

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the row
     * is null or lacks the id. Either one fails the test at the read, not at a later assertion.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * getChildAt counts only the laid-out children, so the flat position is shifted by the first
     * visible one. For example, flat 6 with first visible 2 gives child 4. A row scrolled out of
     * view yields null.
     */
    private static View row(ExpandableListView list, int flatPosition) {
        return list.getChildAt(flatPosition - list.getFirstVisiblePosition());
    }

    /** Lets the offline map's download steps (and the list's layout) run for the given time. */
    private static void runFor(long millis) {
        // idleFor moves the paused main looper's clock forward and runs every task due by then.
        // runFor(0) runs only the tasks already due, such as pending layout passes and posted
        // clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void citiesAreDownloadedPausedResumedAndRemovedWithTheirProgressListed() throws Exception {
        MapOfflineActivity m = Robolectric.buildActivity(MapOfflineActivity.class).setup().get();
        ExpandableListView cities = (ExpandableListView) m.findViewById(R.id.cityexlist);
        ListView downloads = (ListView) m.findViewById(R.id.downloadlist);
        // Lets the expandable list lay out, so getChildAt has rows to return.
        runFor(0);
        cities.performItemClick(row(cities, 0), 0, 0);
        // Clicking flat row 4 expands it. The runFor(0) after it lays out the children, and the
        // first child at row 5 is checked to be the province-wide map.
        cities.performItemClick(row(cities, 4), 4, 0);
        runFor(0);
        assertEquals("全省地图", text(row(cities, 5), R.id.cityname));
        cities.performItemClick(row(cities, 6), 6, 0);

        // The clicks on rows 0 and 6 each put one city in the download list, shown in that order.
        m.findViewById(R.id.downloadcitylist).performClick();
        assertEquals("the download tab lists both at once", 2, downloads.getCount());
        // After 1.1 s only the first entry has progressed (20%), and the second still shows the
        // waiting label. This shows the downloads run one at a time.
        runFor(1100);
        View beijing = downloads.getChildAt(0);
        assertEquals("北京市", text(beijing, R.id.city_name));
        assertEquals("20%", text(beijing, R.id.city_progress_size));
        assertEquals("等待下载", text(downloads.getChildAt(1), R.id.button2));
        beijing.findViewById(R.id.tap).performClick();
        runFor(0);
        assertEquals("停止", text(downloads.getChildAt(0), R.id.button2));
        // Pressing the action button while it reads stop pauses the first city. Its progress stays
        // at 20% through the next 1.1 s, and the queue moves on to the second city.
        downloads.getChildAt(0).findViewById(R.id.button2).performClick();
        runFor(1100);
        assertEquals("下载", text(downloads.getChildAt(0), R.id.button2));
        assertEquals("20%", text(downloads.getChildAt(0), R.id.city_progress_size));
        assertEquals("the next one goes on meanwhile", "停止", text(downloads.getChildAt(1), R.id.button2));

        downloads.getChildAt(0).findViewById(R.id.button2).performClick();
        // Ten seconds is enough for both downloads to finish. The finished entry's button then
        // reads update and is disabled.
        runFor(10000);
        Button beijingAction = (Button) downloads.getChildAt(0).findViewById(R.id.button2);
        assertEquals("更新", beijingAction.getText().toString());
        assertFalse(beijingAction.isEnabled());
        downloads.getChildAt(0).findViewById(R.id.button_del).performClick();
        runFor(0);
        assertEquals(1, downloads.getCount());
        assertEquals("广州市", text(downloads.getChildAt(0), R.id.city_name));

        // The city of row 6, still in the download list, finished during the 10 s run, so its row
        // in the city list reads downloaded.
        m.findViewById(R.id.citylist).performClick();
        runFor(0);
        assertEquals("已下载", text(row(cities, 6), R.id.city_status));
    }

    @Test
    public void aNetworkChangeOnADeviceWithoutWifiIsIgnored() {
        MapOfflineActivity m = Robolectric.buildActivity(MapOfflineActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) m.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes the wifi NetworkInfo, so the receiver's wifi lookup gets null when the broadcast
        // arrives.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        m.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        runFor(0);
        assertFalse(m.isFinishing());
    }
}
