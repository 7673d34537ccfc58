/*
 * Draws a draggable on/off switch from four bitmaps and reports state changes on release. The view
 * is its own OnTouchListener: a down inside the track starts a drag, moves update currentX and set
 * checked by which half of the track the finger is in, and the up snaps checked to one side and
 * calls OnChangedListener only if the value differs from lastChecked. onDraw reads the same
 * currentX, checked and touching fields to pick the track image and place the thumb. When
 * disabled, touches are consumed without effect, the off track is drawn, and a rotating background
 * bitmap replaces the thumb, redrawn continually.
 */
package com.daldemex.cws.usersettings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;

import com.daldemex.cws.R;

public class WiperSwitch extends View implements View.OnTouchListener {

    /**
     * When false, onTouch consumes events without changing state and onDraw animates the rotating
     * background instead of the thumb.
     */
    private boolean enabled = true;
    private boolean touching = false;
    private boolean checked = false;
    /**
     * Last value reported to the listener or set through setChecked; a release that ends on the
     * same value fires nothing.
     */
    private boolean lastChecked = false;

    private Bitmap backgroundBitmap;
    private Bitmap frameBitmap;
    private Bitmap onBitmap;
    private Bitmap offBitmap;

    /**
     * currentX is the finger's x in view coordinates, offsetX included, and onDraw uses it for
     * both the track image and the thumb position.
     */
    private float downX, currentX;
    /**
     * offsetX and offsetY move both the track and the thumb, and every touch test adds them to the
     * bitmap sizes.
     */
    private float offsetX = 0;
    private float widthHint = 0;
    private float offsetY = 0;
    private float heightHint = 0;

    private OnChangedListener listener;

    /**
     * Frame counter for the disabled animation; each draw adds one and turns the canvas by 5
     * degrees per count.
     */
    private int rotation = 0;

    public WiperSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initBitmaps();
    }

    /**
     * mLeft, mRight, mTop and mBottom are read as offsetX, widthHint, offsetY and heightHint, each
     * defaulting to 0.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.WiperSwitch, 0, 0);

        offsetX = typedArray.getDimension(R.styleable.WiperSwitch_mLeft, 0);
        widthHint = typedArray.getDimension(R.styleable.WiperSwitch_mRight, 0);
        offsetY = typedArray.getDimension(R.styleable.WiperSwitch_mTop, 0);
        heightHint = typedArray.getDimension(R.styleable.WiperSwitch_mBottom, 0);

        // Starts the finger position at the track's left edge, so the first draw shows the off
        // image.
        currentX = offsetX;
    }

    /**
     * Decodes the four images from resources and registers this view as its own touch listener;
     * calling it again reloads the bitmaps and registers again.
     */
    public void initBitmaps() {
        backgroundBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.bg2);
        onBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.switch_on);
        offBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.switch_off);
        frameBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.switch_fram);
        new RotateAnimation(0, 180, frameBitmap.getWidth() / 2,
                frameBitmap.getHeight() / 2);

        this.setOnTouchListener(this);
    }

    /**
     * Left edge of the thumb relative to the track, recomputed on every draw; offsetX is added
     * only when drawing.
     */
    float thumbX = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Matrix matrix = new Matrix();
        matrix.setTranslate(offsetX, offsetY);
        Paint paint = new Paint();
        if (enabled) {
            // Example: with a 100px track and offsetX 10, the off image shows while currentX is
            // below 10 + 100 / 2 = 60.
            if (currentX < offsetX + onBitmap.getWidth() / 2) // 滑动到前半段与后半段的分界处
                canvas.drawBitmap(offBitmap, matrix, paint); // 画出关闭状态
            else
                canvas.drawBitmap(onBitmap, matrix, paint); // 画出打开状态
        } else {
            canvas.drawBitmap(offBitmap, matrix, paint);
        }

        // While dragging, the thumb is centred on the finger and capped at the track end; thumbX
        // is relative to the track, so the offset is taken off the finger's view x. When idle, it
        // sits 10px inside the matching edge.
        if (touching) {
            if (currentX - offsetX >= onBitmap.getWidth())
                thumbX = onBitmap.getWidth() - frameBitmap.getWidth() / 2;
            else
                thumbX = currentX - offsetX - frameBitmap.getWidth() / 2;
        } else {
            // With a 100px track and a 30px thumb, the checked rest position is 100 - 30 - 10 = 60
            // and the unchecked one is 10.
            if (checked)
                thumbX = onBitmap.getWidth() - frameBitmap.getWidth() - 10;
            else
                thumbX = 10;
        }

        // Example: a finger at track x 5 with a 30px thumb gives 5 - 15 = -10, moved to 10; the
        // drag cap of 100 - 15 = 85 exceeds 70 and becomes 60.
        if (thumbX < 0)
            thumbX = 10;
        else if (thumbX > onBitmap.getWidth() - frameBitmap.getWidth())
            thumbX = onBitmap.getWidth() - frameBitmap.getWidth() - 10;

        if (enabled) {
            // The thumb is drawn 5px below offsetY.
            canvas.drawBitmap(frameBitmap, thumbX + offsetX, 5 + offsetY, paint);
        } else {
            // Angles run 5 to 365: at rotation 73, 5 * 73 = 365 passes 360, so the counter resets
            // and the next angle is 5 again.
            if (5 * rotation > 360)
                rotation = 0;
            rotation++;
            canvas.rotate(5 * rotation, thumbX + offsetX
                            + backgroundBitmap.getWidth() / 2,
                    5 + offsetY + backgroundBitmap.getHeight() / 2);
            canvas.drawBitmap(backgroundBitmap, thumbX + offsetX, 5 + offsetY,
                    paint);
            // Invalidating from onDraw schedules another frame, so the rotation keeps running
            // while the view stays disabled and on screen.
            invalidate();

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (enabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A down left of offsetX or beyond the right or bottom edge of the track is
                    // refused. Any other down starts a drag.
                    if ((event.getX() > offBitmap.getWidth() + offsetX
                            || event.getY() > offBitmap.getHeight() + offsetY)
                            || event.getX() < offsetX) {
                        // Returning false passes the event on to the view's own touch handling;
                        // for example, offsetX 10 with a 100px track refuses downs at x 5 and x
                        // 115.
                        return false;
                    } else {
                        touching = true;
                        downX = event.getX();
                        currentX = downX;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentX = event.getX();
                    // During a move the thumb follows the finger and checked follows which half it
                    // is in, but the listener fires only on release.
                    if (event.getX() >= (onBitmap.getWidth() / 2 + offsetX)) {
                        checked = true;
                    } else {
                        checked = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    touching = false;
                    if (event.getX() >= onBitmap.getWidth() / 2 + offsetX) { // 松手时最终状态
                        checked = true;
                        // The finger position snaps to an end stop, track width minus thumb width
                        // plus offsetX when checked and offsetX otherwise, so the next draw
                        // matches the rest position.
                        currentX = onBitmap.getWidth() - frameBitmap.getWidth()
                                + offsetX;
                    } else {
                        checked = false;
                        currentX = 0 + offsetX;
                    }
                    // Example: releasing a switch that was already on over the right half leaves
                    // checked equal to lastChecked, so nothing is reported.
                    if (listener != null && lastChecked != checked && enabled) {
                        listener.onChanged(this, checked);
                        lastChecked = checked;
                    }
                    break;
            }
            invalidate(); // 通知UI线程更新界面
        }
        // Returning true consumes every event, including those while disabled and actions other
        // than down, move and up.
        return true;
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the state without calling the listener and records it as lastChecked, so a later drag
     * back to this value reports nothing.
     */
    public void setChecked(boolean checked) {
        if (checked)
            currentX = offBitmap.getWidth() + offsetX;
        else
            currentX = 0 + offsetX;
        this.checked = checked;
        lastChecked = this.checked;
        invalidate();
    }

    public boolean getChecked() {
        return checked;
    }

    /**
     * Only switches drawing and touch handling; checked and lastChecked keep their values.
     */
    public void setEnable(boolean enabled) {
        this.enabled = enabled;
        invalidate();
    }

    /**
     * Called from onTouch on release with the new value; setChecked never calls it.
     */
    public interface OnChangedListener {
        public void onChanged(WiperSwitch wiper, boolean checked);
    }

}
