// Stand-in for the Baidu Map SDK (not available here): an icon pinned to a map point. Markers keep
// identity equality, so they can be used as map keys.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    private LatLng position;
    private final BitmapDescriptor icon;
    /**
     * perspective and draggable are only stored: nothing here tilts the map or drags a marker, as
     * the SDK can.
     */
    final boolean perspective;
    final boolean draggable;
    /** Degrees, counter-clockwise. */
    private float rotate;
    /** Point of the icon placed on the position, as fractions of its width and height. */
    private float anchorX = 0.5f;
    private float anchorY = 1.0f;

    Marker(LatLng position, BitmapDescriptor icon, boolean perspective, boolean draggable) {
        this.position = position;
        this.icon = icon;
        this.perspective = perspective;
        this.draggable = draggable;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
        changed();
    }

    public void setAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        changed();
    }

    /** Read by tests. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** The icon's screen rectangle (without rotation), or null when there is no icon bitmap. */
    RectF bounds(Projection projection, Context context) {
        Bitmap bitmap = icon != null ? icon.load(context) : null;
        if (bitmap == null) {
            return null;
        }
        PointF p = projection.toScreenPointF(position);
        float left = p.x - anchorX * bitmap.getWidth();
        float top = p.y - anchorY * bitmap.getHeight();
        return new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
    }

    @Override
    void draw(Canvas canvas, Projection projection, Context context, Paint paint) {
        RectF rect = bounds(projection, context);
        if (rect == null) {
            return;
        }
        PointF p = projection.toScreenPointF(position);
        canvas.save();
        canvas.rotate(-rotate, p.x, p.y);
        canvas.drawBitmap(icon.getBitmap(), rect.left, rect.top, paint);
        canvas.restore();
    }
}
