/*
 * A SeekBar that draws its current value, offset by minValue, as text near the thumb. Styled
 * attributes set the text size, text and image offsets, an image resource and a thumb width, and
 * the image's size decides how much padding is reserved. init loads the image, builds the paint
 * and then reserves padding, in that order, because the padding uses the image size. onDraw
 * recomputes the text and its position from the progress drawable bounds on every draw, so the
 * text setters show on the next redraw.
 */
package com.daldemex.cws.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.daldemex.cws.R;

/**
 * 带数字的seekbar
 * 
 */
public class NumberSeekBar extends SeekBar {

    private String progressText;
    private float textWidth;
    private Paint textPaint;
    private Bitmap bitmap;
    private int bitmapResId;
    private float textSize = 13;
    private float textPaddingLeft;
    private float textPaddingTop;
    private float imagePaddingLeft;
    private float imagePaddingTop;
    private float thumbOffset;
    private float bitmapWidth;
    private float bitmapHeight;
    private Resources resources;
    private int paddingLeft;
    private int paddingRight;
    private int paddingBottom;
    private int paddingTop;
    /**
     * Gate for setPadding: only calls made while this is true reach SeekBar. applyPadding and
     * setPaddingOffsets raise it around their own calls and lower it afterwards, so padding set
     * from outside later is dropped.
     */
    private boolean paddingLocked = true;
    /**
     * Added to getProgress() for the label only; the bar's real range is unchanged. With minValue
     * 5 and progress 0 the label reads 5.
     */
    private int minValue = 0;
    /**
     * 0 reserves the image height as top padding, 1 as bottom padding, and any other value acts as
     * 0.
     */
    private int layoutMode = 0;
    private boolean showText = true;
    private int sentinel = -1;

    public NumberSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init();
    }

    public NumberSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        init();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.NumberSeekBar, 0, 0);
        layoutMode = arr.getInteger(R.styleable.NumberSeekBar_numberseekbar_text_dir, 0);
        bitmapResId = arr.getResourceId(R.styleable.NumberSeekBar_numberseekbar_text_img, R.drawable.popwindow_bg1);
        textSize = arr.getDimension(R.styleable.NumberSeekBar_numberseekbar_textsize, 13f);
        textPaddingLeft = arr.getDimension(R.styleable.NumberSeekBar_numberseekbar_textpaddingleft, 0f);
        textPaddingTop = arr.getDimension(R.styleable.NumberSeekBar_numberseekbar_textpaddingtop, 0f);
        imagePaddingLeft = arr.getDimension(R.styleable.NumberSeekBar_numberseekbar_imagepaddingleft, 0f);
        imagePaddingTop = arr.getDimension(R.styleable.NumberSeekBar_numberseekbar_imagepaddingtop, -10f);
        // Half of this value shifts the label to the right in onDraw.
        thumbOffset = arr.getDimension(R.styleable.NumberSeekBar_numberseekbar_thumb_img_w, 1f);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }
    
	public void setShowText(boolean isShowText) {
		this.showText = isShowText;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		 // 处理seekBar
	    return super.onTouchEvent(event);
	}
	
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (paddingLocked) {
            super.setPadding(left, top, right, bottom);
        }
    }

    private void init() {
        resources = getResources();
        loadBitmap();
        initPaint();
        applyPadding();
    }

    private void initPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xff23fc4f);
    }

    private void loadBitmap() {
        bitmap = BitmapFactory.decodeResource(resources, bitmapResId);
        if (bitmap != null) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        } else {
            // Fallback size when the resource can't be decoded, so padding is still reserved;
            // setBitmap falls back to 0 instead.
            bitmapWidth = 48;
            bitmapHeight = 25;
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            progressText = String.valueOf(getProgress() + minValue);
            textWidth = textPaint.measureText(progressText);
            Rect progress = getProgressDrawable().getBounds();
            float drawX = progress.width() * getProgress() / getMax() + imagePaddingLeft + paddingLeft;
            float drawY = imagePaddingTop + paddingTop;
            // Maps progress onto the track in integer arithmetic, then centres the text on the
            // thumb. Example: track width 300, left padding 24, progress 50 of 100, thumbOffset
            // 20, text width 14, no extra offsets: 276*50/100 = 138, plus 24 + 10 - 7 gives x =
            // 165. A max of 0 throws here, and the catch skips the label for that frame.
            drawX =  ((progress.width() - getPaddingLeft())* getProgress() /getMax()) + getPaddingLeft() + thumbOffset/2 - textWidth/2 + textPaddingLeft + paddingLeft;
            float textHeight = getTextHeight();
            // Puts the baseline in the reserved top band: with imagePaddingTop -10, paddingTop and
            // textPaddingTop 0, image height 25 and text height 20, y = -10 + 12.5 + 5 = 7.5.
            drawY = drawY + textPaddingTop + bitmapHeight/2 + textHeight/4;

            if(showText){
                canvas.drawText(progressText, drawX, drawY, textPaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyPadding() {
        // Half the image width goes on each side, so a label centred on the thumb at either end
        // still fits. Example: a 48x25 image with zero offsets gives left 24, top 25, right 24,
        // bottom 0 in mode 0.
        int ph = getBitmapHeight() + paddingTop;
        int pw = getBitmapWidth() / 2 + paddingLeft;
        int rw = getBitmapWidth() / 2 + paddingRight;
        int pb = paddingBottom;
        paddingLocked = true;
        switch (layoutMode) {
        case 0:
            setPadding(pw, ph, rw, pb);
            break;
        case 1:
            setPadding(pw, pb, rw, ph);
            break;
        default:
            setPadding(pw, ph, rw, pb);
            break;
        }
        paddingLocked = false;
    }

    public void setBitmap(int resId) {
        bitmap = BitmapFactory.decodeResource(resources, resId);
        if (bitmap != null) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        } else {
            bitmapWidth = 0;
            bitmapHeight = 0;
        }
        // Recomputes padding from the new image size; a failed decode leaves size 0, so only the
        // offsets remain.
        applyPadding();
    }

    public void setPaddingOffsets(int left, int top, int right, int bottom) {
        paddingTop = top;
        paddingLeft = left;
        paddingRight = right;
        paddingBottom = bottom;
        paddingLocked = true;
        // Same formula as applyPadding, but the image height always goes on top, whatever
        // layoutMode is.
        setPadding(getBitmapWidth() / 2 + left, getBitmapHeight() + top,
                getBitmapWidth() / 2 + right, bottom);
        paddingLocked = false;
    }

    public void setTextSize(int size) {
        this.textSize = size;
        // Changes the paint but doesn't request a redraw, so the new size shows on the next
        // onDraw.
        textPaint.setTextSize(size);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTextPadding(int top, int left) {
        this.textPaddingLeft = left;
        this.textPaddingTop = top;
    }

    public void setImagePadding(int top, int left) {
        this.imagePaddingLeft = left;
        this.imagePaddingTop = top;
    }

    private int getBitmapWidth() {
        return (int) Math.ceil(bitmapWidth);
    }

    private int getBitmapHeight() {
        return (int) Math.ceil(bitmapHeight);
    }

    private float getTextHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Height from the font's top to its descent, rounded up, plus 2 px; onDraw uses a quarter
        // of it to lower the baseline.
        return (float) Math.ceil(fm.descent - fm.top) + 2;
    }

    public int getTextpaddingleft() {
        return (int) textPaddingLeft;
    }

    public int getTextpaddingtop() {
        return (int) textPaddingTop;
    }

    public int getImagepaddingleft() {
        return (int) imagePaddingLeft;
    }

    public int getImagepaddingtop() {
        return (int) imagePaddingTop;
    }

    public int getTextsize() {
        return (int) textSize;
    }
}
