// Stand-in for the Baidu Map SDK (not available here): a line through map points.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.List;

public final class Polyline extends Overlay {

    private final List<LatLng> points;
    private final int color;
    /** Pixels. */
    private final int width;

    Polyline(List<LatLng> points, int color, int width) {
        this.points = points;
        this.color = color;
        this.width = width;
    }

    /** Read by tests. */
    public List<LatLng> getPoints() {
        return Collections.unmodifiableList(points);
    }

    @Override
    void draw(Canvas canvas, Projection projection, Context context, Paint paint) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = projection.toScreenPointF(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
