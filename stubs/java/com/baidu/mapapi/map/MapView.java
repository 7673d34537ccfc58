// Stand-in for the Baidu Map SDK (not available here): a plain view showing a BaiduMap's overlays
// over a flat background, turning taps into marker, info-window and map clicks.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private static final int BACKGROUND_COLOR = 0xFFF3F0E8;

    private final BaiduMap map;
    private final int touchSlop;
    private boolean resumed;
    private boolean destroyed;
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;
    private float downX;
    private float downY;
    private boolean tapping;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        map = new BaiduMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Only sets a flag; this view keeps drawing and taking taps while paused, where the SDK halts
     * rendering.
     */
    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    /** After this the view draws only its background and ignores taps. */
    public void onDestroy() {
        destroyed = true;
        resumed = false;
        invalidate();
    }

    /**
     * Only stored; this stub draws no zoom buttons or scale bar, which the SDK's MapView shows.
     */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after the first layout pass, so the map has its size when it reports loaded.
        post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    map.onLoaded();
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND_COLOR);
        if (!destroyed) {
            map.draw(canvas, getContext());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tapping = true;
                return true;
            // Moving past the touch slop only cancels the tap; the map never pans or pinch-zooms,
            // unlike the SDK.
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    tapping = false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (tapping && !destroyed) {
                    map.onTap(event.getX(), event.getY(), getContext());
                }
                tapping = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                tapping = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
