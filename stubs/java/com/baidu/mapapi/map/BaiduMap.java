// Stand-in for the Baidu Map SDK (not available here): the map controller of a MapView. It keeps
// the overlays, info window, map status, my-location layer and listeners, and draws them onto the
// MapView. There are no base-map tiles; status changes (animated or not) apply at once.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng position);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        /** Returns true when the click is handled; otherwise it goes on to the map. */
        boolean onMarkerClick(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private static final float MIN_ZOOM_LEVEL = 3f;
    private static final float MAX_ZOOM_LEVEL = 19f;

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint();
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    /** Starts over Beijing at city zoom. */
    private MapStatus status = new MapStatus(12f, new LatLng(39.915, 116.404));
    private InfoWindow infoWindow;
    private boolean loaded;

    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;

    private OnMapLoadedCallback mapLoadedCallback;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener mapStatusChangeListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM_LEVEL;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus old = status;
        if (mapStatusChangeListener != null) {
            mapStatusChangeListener.onMapStatusChangeStart(old);
        }
        status = update.applyTo(old, MIN_ZOOM_LEVEL, MAX_ZOOM_LEVEL);
        if (mapStatusChangeListener != null) {
            mapStatusChangeListener.onMapStatusChange(status);
            mapStatusChangeListener.onMapStatusChangeFinish(status);
        }
        invalidate();
    }

    /** Applies the update at once; the stand-in does not animate. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /** Applies the update at once; the duration (ms) is not used, as nothing is animated. */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        setMapStatus(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.zIndex = options.zIndex;
        overlay.map = this;
        overlays.add(overlay);
        invalidate();
        return overlay;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        infoWindow = null;
        invalidate();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        invalidate();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        invalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        invalidate();
    }

    /** Called once the MapView is shown; if it already was, the callback runs on the next loop. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded && callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mapStatusChangeListener = listener;
    }

    public Projection getProjection() {
        return new Projection(status, mapView.getWidth(), mapView.getHeight());
    }

    /** Draws the MapView into a bitmap (at least 1x1) and hands it over on the next main-loop turn. */
    public void snapshot(final SnapshotReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mapView.getWidth()),
                        Math.max(1, mapView.getHeight()), Bitmap.Config.ARGB_8888);
                mapView.draw(new Canvas(bitmap));
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    /** The overlays on the map, in the order added (read by tests). */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<Overlay>(overlays));
    }

    /** The info window shown, or null (read by tests). */
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    /** Read by tests. */
    public OnMarkerClickListener getOnMarkerClickListener() {
        return markerClickListener;
    }

    /** Read by tests. */
    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Read by tests. */
    public MyLocationData getLocationData() {
        return myLocationData;
    }

    void invalidate() {
        mapView.invalidate();
    }

    /** Called by the MapView once it is attached and laid out. */
    void onLoaded() {
        loaded = true;
        if (mapLoadedCallback != null) {
            mapLoadedCallback.onMapLoaded();
        }
    }

    private List<Overlay> overlaysByZIndex() {
        List<Overlay> sorted = new ArrayList<Overlay>(overlays);
        Collections.sort(sorted, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return a.zIndex < b.zIndex ? -1 : (a.zIndex == b.zIndex ? 0 : 1);
            }
        });
        return sorted;
    }

    void draw(Canvas canvas, Context context) {
        Projection projection = getProjection();
        for (Overlay overlay : overlaysByZIndex()) {
            if (overlay.visible) {
                resetPaint();
                overlay.draw(canvas, projection, context, paint);
            }
        }
        if (myLocationEnabled && myLocationData != null) {
            drawMyLocation(canvas, projection, context);
        }
        RectF windowRect = infoWindowBounds(projection, context);
        if (windowRect != null) {
            resetPaint();
            canvas.drawBitmap(infoWindow.bitmap.getBitmap(), windowRect.left, windowRect.top, paint);
        }
    }

    private void resetPaint() {
        paint.reset();
        paint.setAntiAlias(true);
    }

    private void drawMyLocation(Canvas canvas, Projection projection, Context context) {
        LatLng position = new LatLng(myLocationData.latitude, myLocationData.longitude);
        PointF p = projection.toScreenPointF(position);
        resetPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x301E90FF);
        canvas.drawCircle(p.x, p.y, projection.metersToPixels(myLocationData.accuracy, position.latitude), paint);
        Bitmap icon = null;
        if (myLocationConfiguration != null && myLocationConfiguration.customMarker != null) {
            icon = myLocationConfiguration.customMarker.load(context);
        }
        if (icon == null) {
            paint.setColor(0xFF1E90FF);
            canvas.drawCircle(p.x, p.y, 8 * context.getResources().getDisplayMetrics().density, paint);
            return;
        }
        canvas.save();
        if (myLocationConfiguration.enableDirection) {
            canvas.rotate(myLocationData.direction, p.x, p.y);
        }
        resetPaint();
        canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, paint);
        canvas.restore();
    }

    /** The info window's screen rectangle, centred over its point; null if none can be drawn. */
    private RectF infoWindowBounds(Projection projection, Context context) {
        Bitmap bitmap = infoWindow != null && infoWindow.bitmap != null ? infoWindow.bitmap.load(context) : null;
        if (bitmap == null) {
            return null;
        }
        PointF p = projection.toScreenPointF(infoWindow.position);
        float left = p.x - bitmap.getWidth() / 2f;
        float bottom = p.y + infoWindow.yOffset;
        return new RectF(left, bottom - bitmap.getHeight(), left + bitmap.getWidth(), bottom);
    }

    /** A tap on the MapView: the info window first, then the topmost visible marker, then the map. */
    void onTap(float x, float y, Context context) {
        Projection projection = getProjection();
        RectF windowRect = infoWindowBounds(projection, context);
        if (windowRect != null && windowRect.contains(x, y) && infoWindow.listener != null) {
            infoWindow.listener.onInfoWindowClick();
            return;
        }
        List<Overlay> sorted = overlaysByZIndex();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            Overlay overlay = sorted.get(i);
            if (overlay instanceof Marker && overlay.visible && markerClickListener != null) {
                RectF rect = ((Marker) overlay).bounds(projection, context);
                if (rect != null && rect.contains(x, y) && markerClickListener.onMarkerClick((Marker) overlay)) {
                    return;
                }
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }
}
