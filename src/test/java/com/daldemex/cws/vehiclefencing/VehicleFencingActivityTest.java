/*
 * Checks the bike fence screen: setting a centre by tapping the map, typing a radius, keeping the
 * fence, clearing it, the menu's map actions, and the radius limits. The open helper builds a
 * screen and waits until the title matches the expected state. The title is the signal the tests
 * use for whether a fence is set. tapMiddleOfTheMap taps the exact centre of the map view, so the
 * fence centre is the map target read just before the tap. Each test logs in a fresh account with
 * a bike before building the screen.
 */
package com.daldemex.cws.vehiclefencing;

import static com.daldemex.cws.AppTestSupport.opened;
import static com.daldemex.cws.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.daldemex.cws.R;
import com.daldemex.cws.editcar.BikeSupport;
import com.daldemex.cws.offlinemap.MapOfflineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode lets the map view be laid out and touched with real sizes, which
 * tapMiddleOfTheMap needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VehicleFencingActivityTest {

    private static VehicleFencingActivity open(String expectedTitle) {
        // setup runs the full lifecycle, but the title can change after a reply arrives. The
        // helper therefore waits for the expected text and does not read it right away.
        VehicleFencingActivity f = Robolectric.buildActivity(VehicleFencingActivity.class).setup().get();
        waitUntil("the title " + expectedTitle, () -> expectedTitle.equals(title(f)));
        return f;
    }

    private static String title(VehicleFencingActivity f) {
        return ((TextView) f.findViewById(R.id.fencing_title_date)).getText().toString();
    }

    private static void tapMiddleOfTheMap(View map) {
        // Down and up land on the same point 50 ms apart. That makes it a tap rather than a drag,
        // and it takes the view's centre from its laid-out width and height.
        long t = SystemClock.uptimeMillis();
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTappedCentreAndTypedRadiusAreSavedShownAgainAndClearedAfterConfirming() throws Exception {
        BikeSupport.loginWithBike(RuntimeEnvironment.getApplication(), "13970000021", "SN10000001");
        VehicleFencingActivity f = open("点击地图设置围栏中心");
        // Read before the tap, because the tapped centre of the view is expected to become the
        // fence centre. The later check compares this latitude within 1e-6.
        LatLng middle = f.baiduMap.getMapStatus().target;
        tapMiddleOfTheMap(f.findViewById(R.id.fencing_mapview));
        // After a tap, and before any radius is typed, the circle starts at a radius of 500.
        assertEquals(500, f.radiusCircle.getRadius());
        assertEquals(View.VISIBLE, f.settingLayout.getVisibility());
        f.findViewById(R.id.fencing_bell).performClick();
        // Choosing the vehicle-in option is what leads to rangeType 0 and the enabled in-button
        // drawable on the reopened screen.
        f.findViewById(R.id.fencing_vehicle_in).performClick();
        f.radiusEdit.setText("800");
        f.setRadiusButton.performClick();
        waitUntil("the set fence", () -> "围栏报警已设置".equals(title(f)));
        assertEquals(800, f.radiusCircle.getRadius());

        // A second, fresh screen reloads the saved fence. Its radius, range type, button states
        // and centre must all match what the first screen set.
        VehicleFencingActivity again = open("围栏报警已设置");
        assertEquals(800, again.radiusCircle.getRadius());
        assertEquals(0, again.rangeType);
        // getCreatedFromResId shows which drawable resource each button was given. This checks
        // that only the in button shows as enabled.
        assertEquals(R.drawable.fencing_enabled, shadowOf(again.vehicleInButton.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.fencing_disabled, shadowOf(again.vehicleOutButton.getDrawable()).getCreatedFromResId());
        assertEquals(middle.latitude, again.radiusCircle.getCenter().latitude, 1e-6);
        again.findViewById(R.id.fencing_title_menu).performClick();
        again.findViewById(R.id.fencing_menus_clear).performClick();
        // Confirming the dialog clears the fence. The title goes back to the unset text, and no
        // overlays remain.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_findpsw).performClick();
        waitUntil("the cleared fence", () -> "点击地图设置围栏中心".equals(title(again)));
        assertTrue(again.baiduMap.getOverlays().isEmpty());
        // A third screen must also open in the unset state, which shows that the clear was kept
        // and not only displayed.
        open("点击地图设置围栏中心");
    }

    @Test
    public void theMenuLocatesThePhoneShowsTheBikeAndOpensOfflineMaps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location permission is granted before login and before the screen is built, so the
        // locate menu item can request updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BikeSupport.loginWithBike(app, "13970000022", "SN10000002");
        VehicleFencingActivity f = open("点击地图设置围栏中心");
        f.findViewById(R.id.fencing_title_menu).performClick();
        f.findViewById(R.id.fencing_menus_location).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.17);
        fix.setTime(System.currentTimeMillis());
        // The simulated GPS fix is what the locate action receives. The map's own location data
        // must then be set, and the map must centre on it within 1e-9.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitUntil("the phone's position", () -> f.baiduMap.getLocationData() != null);
        assertTrue(f.baiduMap.isMyLocationEnabled());
        assertEquals(f.baiduMap.getLocationData().latitude, f.baiduMap.getMapStatus().target.latitude, 1e-9);

        f.findViewById(R.id.fencing_title_menu).performClick();
        f.findViewById(R.id.fencing_menus_carlocation).performClick();
        // The bike's marker is the only overlay. Centring on the bike must put the map target
        // exactly on the marker's position.
        waitUntil("the bike's marker", () -> f.baiduMap.getOverlays().size() == 1);
        Marker bike = (Marker) f.baiduMap.getOverlays().get(0);
        assertEquals(bike.getPosition(), f.baiduMap.getMapStatus().target);

        f.findViewById(R.id.fencing_title_menu).performClick();
        f.findViewById(R.id.fencing_menus_offmap).performClick();
        opened(MapOfflineActivity.class);
    }

    @Test
    public void theRadiusIsAtMost60000NeedsACentreFirstAndARefusedOneIsReported() throws Exception {
        BikeSupport.loginWithBike(RuntimeEnvironment.getApplication(), "13970000023", "SN10000003");
        VehicleFencingActivity f = open("点击地图设置围栏中心");
        // 60001 disables the set button and 60000 enables it, so 60000 is the largest radius
        // allowed.
        f.radiusEdit.setText("60001");
        assertFalse(f.setRadiusButton.isEnabled());
        f.radiusEdit.setText("60000");
        assertTrue(f.setRadiusButton.isEnabled());
        // With no centre tapped yet, setting is refused with a toast before anything is sent. The
        // clear menu item is disabled because no fence exists.
        f.setRadiusButton.performClick();
        assertEquals("请点击地图，设置围栏中心点先", ShadowToast.getTextOfLatestToast());
        assertFalse("nothing to clear yet", f.findViewById(R.id.fencing_menus_clear).isEnabled());
        tapMiddleOfTheMap(f.findViewById(R.id.fencing_mapview));
        // A radius of 0 is clicked here without checking whether the button is enabled. The test
        // expects it to be refused only after a reply, shown by the failure toast, and the title
        // stays unset.
        f.radiusEdit.setText("0");
        f.setRadiusButton.performClick();
        waitUntil("the refused radius", () -> "围栏参数设置失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("点击地图设置围栏中心", title(f));
    }
}
