/*
 * Custom view that draws a filled circle with a white number centred in it, taking its radius and
 * text size from dimension resources. update changes the fill colour and number, then requests
 * layout and a redraw. onMeasure always reports a square whose side is twice the radius, whatever
 * the parent allows.
 */
package com.daldemex.cws.vehicletrack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.FloatMath;
import android.view.View;

import com.daldemex.cws.R;

public class NumOverlayView extends View{

    private float textSize;
    private float textX;
    private float textY;
    private int number;
    private int color;
    private int radius;
    Paint paint;

    public NumOverlayView(Context context) {
        super(context);
        radius = (int) context.getResources().getDimension(R.dimen.default_customview_radius);
        textSize = context.getResources().getDimension(R.dimen.default_customview_textsize);
        // The alpha byte 0xaa makes the default fill partly transparent until update supplies
        // another colour.
        color = 0xaa0000cd;
        paint = new Paint();
    }

    public void update(int color, int number) {
        this.color = color;
        this.number = number;
        this.requestLayout();
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setColor(color);

        // Centring at (radius, radius) makes the circle fill exactly the square that onMeasure
        // reports.
        canvas.drawCircle(radius, radius, radius, paint);

        // The same Paint is reused, and it is switched to white after the circle. That is why
        // onDraw sets the fill colour again on every pass.
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);

        setTextCoordinates(paint);
        canvas.drawText(number + "", textX, textY, paint);
    }

    private void setTextCoordinates(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = FloatMath.ceil(fm.descent - fm.ascent);

        final float textWidth = paint.measureText(number + "");
        // Worked example: with radius 20, a text width of 14 and a text height of 18, the text
        // starts at x = 13 and its baseline sits at y = 26, which roughly centres the digits.
        textX = radius - textWidth / 2;
        textY = radius + textHeight / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs and the padding are ignored, so a view with radius 20 always measures
        // 40 by 40.
        setMeasuredDimension(radius*2, radius*2);
    }

    private int measureWidth(int measureSpec) {
        int width = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY takes the parent's size. Otherwise the width is the radius plus the horizontal
        // padding, capped by the spec size under AT_MOST.
        if (specMode == MeasureSpec.EXACTLY) {
            width = specSize;
        } else {
            width = radius + getPaddingLeft() + getPaddingRight();
            if (specMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, specSize);
            }
        }
        return width;
    }

    private int measureHeight(int measureSpec) {
        int height = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            height = specSize;
        } else {
            height = radius + getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, specSize);
            }
        }
        return height;
    }
}
