/*
 * Checks the track screen. openTrack logs in with a bike, opens the screen and waits for the first
 * reply to be handled. The first test covers the drawn polyline, the start and end markers, the
 * warning and stop markers that can be shown or hidden, zooming, and timed playback with the arrow
 * marker, including pausing and resuming. The next two tests change the period through the quick
 * selector and through the custom date and time screen. Each period comes back through
 * receiveResult and reloads the track. The last two tests cover sharing a PNG of the map and an
 * empty period, plus the rules for a custom period's order and length.
 */
package com.daldemex.cws.vehicletrack;

import static com.daldemex.cws.AppTestSupport.opened;
import static com.daldemex.cws.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.daldemex.cws.R;
import com.daldemex.cws.editcar.BikeSupport;
import com.daldemex.cws.offlinemap.MapOfflineActivity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.UMImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

/**
 * Native graphics mode gives the map view real pixels, which the share test needs when it saves
 * the map as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VehicleTrackDetailActivityTest {

    /** The track screen as the bottom bar's track tab opens it, once its first reply is handled. */
    private static VehicleTrackDetailActivity openTrack(String phone, String sn) {
        // The login must happen before the screen is built, because the screen loads the track for
        // the logged-in bike when it starts.
        BikeSupport.loginWithBike(RuntimeEnvironment.getApplication(), phone, sn);
        VehicleTrackDetailActivity track = Robolectric.buildActivity(VehicleTrackDetailActivity.class,
                new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        // A hidden progress dialog is what the helper takes as a sign that the reply was handled.
        waitUntil("the track reply", () -> !track.progressDialog.isShowing());
        return track;
    }

    /** Plays for about the given time: the paused Choreographer draws frames only as the test moves the clock. */
    private static void play(VehicleTrackDetailActivity track, int millis) {
        // The pause setting is static, so frames stay manual for the rest of the test. The toggle
        // click starts playback only if it is paused at that moment; a second play call on a
        // running track would pause it instead.
        ShadowChoreographer.setPaused(true);
        track.findViewById(R.id.track_play_toggle_btn).performClick();
        // The clock moves in 100 ms steps, rounding up. 2500 gives 25 steps, 1500 gives 15, and 0
        // gives none.
        for (int t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theLastHourIsDrawnWithHideableMarkersAndPlaysBackWithTheArrow() throws Exception {
        VehicleTrackDetailActivity track = openTrack("13970000011", "SN10000002");
        BaiduMap map = track.baiduMap;
        assertEquals("设备SN号: SN10000002", track.snNoText.getText().toString());
        Polyline line = null;
        // Only the last Polyline among the overlays is kept. If there is none, line stays null and
        // the size check fails.
        for (Overlay o : map.getOverlays()) {
            line = o instanceof Polyline ? (Polyline) o : line;
        }
        // The sample track has 7 points, 2 warning markers and 1 stop marker. Each marker is a key
        // in its own map.
        assertEquals(7, line.getPoints().size());
        assertEquals(R.drawable.start_point, track.startMarker.getIcon().getResourceId());
        assertEquals(R.drawable.mark, track.endMarker.getIcon().getResourceId());
        assertEquals(2, track.warningMarkers.size());
        assertEquals(1, track.stopMarkers.size());
        Marker warning = track.warningMarkers.keySet().iterator().next();
        // Warning markers start hidden. The toggle shows them, and clicking one opens an info
        // window at its position.
        assertFalse(warning.isVisible());
        track.findViewById(R.id.track_warning_toggle_btn).performClick();
        assertTrue(warning.isVisible());
        map.getOnMarkerClickListener().onMarkerClick(warning);
        assertEquals(warning.getPosition(), map.getInfoWindow().getPosition());
        // Hiding the warnings also has to close a warning's info window, not just hide the marker.
        track.findViewById(R.id.track_warning_toggle_btn).performClick();
        assertFalse(warning.isVisible());
        assertNull("the warning's window closes with its marker", map.getInfoWindow());
        track.findViewById(R.id.track_stop_toggle_btn).performClick();
        assertTrue(track.stopMarkers.keySet().iterator().next().isVisible());

        float zoom = map.getMapStatus().zoom;
        track.findViewById(R.id.map_zoomin).performClick();
        // Each zoom button changes the zoom by exactly one level.
        assertEquals(zoom + 1, map.getMapStatus().zoom, 1e-6);
        track.findViewById(R.id.map_zoomout).performClick();
        assertEquals(zoom, map.getMapStatus().zoom, 1e-6);

        play(track, 2500);
        LatLng arrowAt = track.arrowMarker.getPosition();
        // The arrow has to have passed the longitude of the third point. This assumes the sample
        // track's longitudes increase along the line.
        assertTrue("two segments are played", arrowAt.longitude > line.getPoints().get(2).longitude);
        // While playing, the info window follows the arrow.
        assertEquals(arrowAt, map.getInfoWindow().getPosition());
        track.findViewById(R.id.track_play_toggle_btn).performClick();
        assertFalse("a second click pauses", track.playing);
        // Played again before the paused segment ends: that segment goes on, and its end starts the next once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        play(track, 1500);
        for (VehicleTrackDetailActivity.TrackSegmentAnimator segment : track.animators) {
            // getListeners returns null when nothing was added. One listener at most per segment
            // shows that resuming did not attach a second end handler.
            assertTrue(segment.getListeners() == null || segment.getListeners().size() <= 1);
        }
    }

    @Test
    public void aQuickPeriodReloadsTheTrackAndReplaysItWithAnArrowOnTheMap() throws Exception {
        VehicleTrackDetailActivity track = openTrack("13970000012", "SN10000001");
        track.findViewById(R.id.track_play_toggle_btn).performClick();
        // idle runs every pending frame, so playback reaches the end and stops on its own.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("played to the end", track.playing);
        track.findViewById(R.id.vehicle_track_sel_time).performClick();
        // The quick selector is opened for a result. The test builds it from that same intent and
        // hands its result back to the track screen itself.
        Intent open = shadowOf(track).getNextStartedActivityForResult().intent;
        TrackGapTimeSelActivity sel = Robolectric.buildActivity(TrackGapTimeSelActivity.class, open).setup().get();
        sel.findViewById(R.id.track_timesel_48hour).performClick();
        sel.findViewById(R.id.track_timesel_confirm).performClick();
        // The 48-hour option sets the end 172800 seconds after the start (48 × 3600).
        assertEquals(172800, sel.endTime - sel.beginTime);
        shadowOf(track).receiveResult(open, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
        waitUntil("the 48 h track", () -> !track.progressDialog.isShowing());
        // The times are in seconds, so they are multiplied by 1000 before formatting as a date.
        assertEquals("开始时间: " + new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(sel.beginTime * 1000),
                ((TextView) track.findViewById(R.id.vehicle_track_detail_gap_start)).getText().toString());
        assertNotNull(track.trackResult);

        track.findViewById(R.id.track_play_toggle_btn).performClick();
        // Playing after the reload must add the arrow marker to the map again and show it.
        assertTrue("the new period's arrow is on the map", track.baiduMap.getOverlays().contains(track.arrowMarker));
        assertTrue(track.arrowMarker.isVisible());
    }

    @Test
    public void aCustomPeriodIsPickedInTheDateTimeDialogAndReloadsTheTrack() throws Exception {
        VehicleTrackDetailActivity track = openTrack("13970000013", "SN10000003");
        track.findViewById(R.id.vehicle_track_def_time).performClick();
        Intent open = shadowOf(track).getNextStartedActivityForResult().intent;
        TrackGapTimeDefActivity def = Robolectric.buildActivity(TrackGapTimeDefActivity.class, open).setup().get();
        // The begin field opens an alert dialog that holds a date picker and a time picker.
        def.findViewById(R.id.track_timedef_begin).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Yesterday at noon: before the end (which stays at the current minute) and within 48 h of it at any hour.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        String day = new SimpleDateFormat("yyyy年MM月dd日").format(yesterday.getTime());
        TimePicker time = (TimePicker) dialog.findViewById(R.id.timepicker);
        time.setHour(12);
        time.setMinute(0);
        ((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(yesterday.get(Calendar.YEAR),
                yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle lets any work posted by the dialog button run before the labels are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(day, def.beginDateView.getText().toString());
        assertEquals("12:00", def.beginTimeView.getText().toString());
        def.findViewById(R.id.track_timesel_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(def).getResultCode());
        shadowOf(track).receiveResult(open, Activity.RESULT_OK, shadowOf(def).getResultIntent());
        waitUntil("the reply for the period", () -> !track.progressDialog.isShowing());
        // The start label is built from the same date text and the picked 12:00.
        assertEquals("开始时间: " + day + " 12:00",
                ((TextView) track.findViewById(R.id.vehicle_track_detail_gap_start)).getText().toString());
    }

    @Test
    public void theShareMenuSavesTheMapAsAPngAndReportsTheShareAndTheMenuOpensOfflineMaps() throws Exception {
        VehicleTrackDetailActivity track = openTrack("13970000014", "SN10000004");
        track.findViewById(R.id.vehicle_track_detail_title_menu).performClick();
        track.findViewById(R.id.vehicle_track_detail_menus_share).performClick();
        waitUntil("the share outcome", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The share service registered under this descriptor keeps the last shared entity. Its
        // media is expected to be an image backed by a file.
        UMImage image = (UMImage) UMServiceFactory.getUMSocialService("com.umeng.share").getLastEntity().getMedia();
        assertTrue(image.getFile().getName().endsWith(".png"));
        byte[] png = Files.readAllBytes(image.getFile().toPath());
        // A PNG file starts with one byte followed by the ASCII letters PNG, so bytes 1 to 3 show
        // the file is a real PNG and not just named like one.
        assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
        track.findViewById(R.id.vehicle_track_detail_title_menu).performClick();
        track.findViewById(R.id.vehicle_track_detail_menus_offmap).performClick();
        opened(MapOfflineActivity.class);
    }

    @Test
    public void anEmptyPeriodShowsTheServersMessageAndACustomPeriodMustBeForwardAndAtMost48Hours() throws Exception {
        VehicleTrackDetailActivity track = openTrack("13970000015", "SN10000005");
        long now = System.currentTimeMillis() / 1000;
        // A period from five hours ago to four hours ago is handed straight to onActivityResult
        // with request code 1001, bypassing the selector screens.
        Intent period = new Intent().putExtra("start", now - 5 * 3600).putExtra("end", now - 4 * 3600);
        track.onActivityResult(1001, Activity.RESULT_OK, period);
        waitUntil("the empty reply", () -> !track.progressDialog.isShowing());
        assertEquals("该时间段内无轨迹", ShadowToast.getTextOfLatestToast());
        // The server's empty-period message is shown, no overlays are drawn, and playing then only
        // reports that there is nothing to play.
        assertTrue(track.baiduMap.getOverlays().isEmpty());
        track.findViewById(R.id.track_play_toggle_btn).performClick();
        assertEquals("当前没有轨迹可供播放", ShadowToast.getTextOfLatestToast());

        // Built without an intent, the screen's default fields are expected to fail the
        // end-before-start check on confirm.
        TrackGapTimeDefActivity def = Robolectric.buildActivity(TrackGapTimeDefActivity.class).setup().get();
        def.findViewById(R.id.track_timesel_confirm).performClick();
        assertEquals("设置错误，结束时间不能小于开始时间！", ShadowToast.getTextOfLatestToast());
        def.beginDateView.setText("2024年03月01日");
        def.endDateView.setText("2024年03月03日");
        def.beginTimeView.setText("08:00");
        // The two dates are two days apart, so ending at 08:01 makes the span 48 hours and one
        // minute (172860 seconds). That is over the limit, and the screen stays open.
        def.endTimeView.setText("08:01");
        def.findViewById(R.id.track_timesel_confirm).performClick();
        assertEquals("设置错误，时间间隔不能超过48小时！", ShadowToast.getTextOfLatestToast());
        assertFalse(def.isFinishing());
        // Ending at 08:00 makes the span exactly 172800 seconds. That is accepted, so 48 hours
        // itself is allowed.
        def.endTimeView.setText("08:00");
        def.findViewById(R.id.track_timesel_confirm).performClick();
        assertEquals(172800, shadowOf(def).getResultIntent().getLongExtra("end", 0)
                - shadowOf(def).getResultIntent().getLongExtra("start", 0));
    }
}

