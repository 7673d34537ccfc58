// Stand-in for the Baidu Map SDK (not available here): a filled circle with a radius in metres.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

public final class Circle extends Overlay {

    private final LatLng center;
    private final int fillColor;
    /** Metres. */
    private int radius;

    Circle(LatLng center, int fillColor) {
        this.center = center;
        this.fillColor = fillColor;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        changed();
    }

    /** Read by tests. */
    public int getRadius() {
        return radius;
    }

    @Override
    void draw(Canvas canvas, Projection projection, Context context, Paint paint) {
        PointF p = projection.toScreenPointF(center);
        // Fill only; the SDK can add an outline via CircleOptions.stroke.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawCircle(p.x, p.y, projection.metersToPixels(radius, center.latitude), paint);
    }
}
