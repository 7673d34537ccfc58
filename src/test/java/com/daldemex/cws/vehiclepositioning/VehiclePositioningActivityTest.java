/*
 * Checks the bike positioning screen. The first test waits for the bike's marker and status texts,
 * then uses each menu action in turn: locating the phone, centring back on the bike, sharing, and
 * opening offline maps. The second test logs in with an empty device serial. It expects a failure
 * toast, no marker and the default device label. Both tests read the BaiduMap taken from the
 * screen's map view and check its overlays, location data and map target.
 */
package com.daldemex.cws.vehiclepositioning;

import static com.daldemex.cws.AppTestSupport.opened;
import static com.daldemex.cws.AppTestSupport.text;
import static com.daldemex.cws.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.daldemex.cws.R;
import com.daldemex.cws.editcar.BikeSupport;
import com.daldemex.cws.offlinemap.MapOfflineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode gives the map view real layout, so the map and its overlays can be created
 * and inspected.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VehiclePositioningActivityTest {

    @Test
    public void showsTheBikeThenItsMenuLocatesThePhoneReturnsSharesAndOpensOfflineMaps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted up front, so the later locate action can receive the simulated
        // fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BikeSupport.loginWithBike(app, "13970000001", "SN10000001");
        VehiclePositioningActivity a = Robolectric.buildActivity(VehiclePositioningActivity.class).setup().get();
        BaiduMap map = ((MapView) a.findViewById(R.id.positioning_mapview)).getMap();
        waitUntil("the bike's marker", () -> map.getOverlays().size() == 1);
        Marker bike = (Marker) map.getOverlays().get(0);
        // The online marker icon and the "device online" and "disarmed" texts belong together;
        // they all describe the state reported for this bike.
        assertEquals(R.drawable.car_online_marker, bike.getIcon().getResourceId());
        assertEquals("设备在线", text(a, R.id.positioning_state_ofdevice));
        assertEquals("已撤防", text(a, R.id.positioning_state_ofvehicle));
        assertEquals("地点：广东省深圳市福田区福华路", text(a, R.id.positioning_detail_poiname));
        assertEquals("我的电动车", text(a, R.id.positioning_title_date));

        a.findViewById(R.id.positioning_title_menu).performClick();
        a.findViewById(R.id.positioning_menus_location).performClick();
        // This fix carries accuracy and elapsed-realtime nanoseconds as well as a time, in
        // addition to latitude and longitude.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.55);
        fix.setLongitude(114.10);
        fix.setAccuracy(30);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitUntil("the phone's position", () -> map.getLocationData() != null);
        assertTrue(map.isMyLocationEnabled());
        // The map must centre on the phone's location, compared by latitude within 1e-9.
        assertEquals(map.getLocationData().latitude, map.getMapStatus().target.latitude, 1e-9);

        a.findViewById(R.id.positioning_title_menu).performClick();
        a.findViewById(R.id.positioning_menus_carlocation).performClick();
        // Centring on the bike afterwards moves the map target back to the marker's latitude.
        assertEquals(((Marker) map.getOverlays().get(0)).getPosition().latitude, map.getMapStatus().target.latitude, 1e-9);

        a.findViewById(R.id.positioning_title_menu).performClick();
        a.findViewById(R.id.positioning_menus_share).performClick();
        // The share result arrives later, so the test waits for the success toast instead of
        // checking it right away.
        waitUntil("the share outcome", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        a.findViewById(R.id.positioning_title_menu).performClick();
        a.findViewById(R.id.positioning_menus_offmap).performClick();
        opened(MapOfflineActivity.class);
    }

    @Test
    public void aBikeWithoutADeviceGetsNoMarkerAndTheFailureIsShown() throws Exception {
        // An empty device serial gives a bike with no device. The screen is expected to report
        // that the position could not be loaded.
        BikeSupport.loginWithBike(RuntimeEnvironment.getApplication(), "13970000002", "");
        VehiclePositioningActivity a = Robolectric.buildActivity(VehiclePositioningActivity.class).setup().get();
        waitUntil("the failure", () -> "车辆位置获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((MapView) a.findViewById(R.id.positioning_mapview)).getMap().getOverlays().isEmpty());
        // The device label keeps its default text because no status was ever filled in.
        assertEquals("设备状态", text(a, R.id.positioning_state_ofdevice));
    }
}
