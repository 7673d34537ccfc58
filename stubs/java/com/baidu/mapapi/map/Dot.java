// Stand-in for the Baidu Map SDK (not available here): a dot with a radius in screen pixels.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

public final class Dot extends Overlay {

    private final LatLng center;
    private final int color;
    /** Pixels. */
    private int radius = 5;

    Dot(LatLng center, int color) {
        this.center = center;
        this.color = color;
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
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(p.x, p.y, radius, paint);
    }
}
