/*
 * Touch and animation both feed pixel deltas into doScroll. onTouchEvent passes drag distances
 * directly; on release it starts either a Scroller fling or a snap, and computeScroll, run on each
 * redraw, passes on the scroller's progress. doScroll keeps the shared state (currentItem plus
 * scrollOffset) consistent, and onDraw paints the rows from those two values alone. setAdapter and
 * setCurrentItem stop any scroll and zero the offset, so the new index rests in the middle.
 */
package com.daldemex.cws.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker. Shows visibleItems items of its adapter with the current one in the
 * highlighted middle row. Dragging or flinging scrolls the items; the item nearest the middle
 * becomes current as it passes, and the wheel snaps to it when the scroll ends. Each change of
 * the current item is reported to the changing listeners.
 */
public class WheelView extends View {

    private static final int TEXT_SIZE_SP = 18;
    /**
     * Milliseconds given to Scroller.startScroll for the snap back to the middle.
     */
    private static final int SNAP_DURATION = 200;
    private static final int TEXT_PADDING_DP = 10;
    private static final int COLOR_TEXT = 0xFF888888;
    private static final int COLOR_CURRENT = 0xFF000000;
    private static final int COLOR_BAND = 0x22000000;
    private static final int COLOR_BAND_LINE = 0xFF999999;

    private WheelAdapter adapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    /**
     * Called in the order added; a listener added twice is called twice.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private Paint textPaint;
    private Paint currentPaint;
    private Paint bandPaint;
    /**
     * Row height in pixels used for measuring, and for drawing until the view has a height: twice
     * the text size, e.g. 18 px text gives 36 px rows.
     */
    private int defaultItemHeight;
    /**
     * Pixels added on each side of the widest text when measuring.
     */
    private int textPadding;

    /**
     * Pixels the items are moved down from their resting place; kept within half an item,
     * because the current item changes whenever the next one is nearer the middle.
     */
    private int scrollOffset = 0;
    /**
     * Advanced only by the whole pixels already applied, so fractions of a pixel carry into the
     * next move.
     */
    private float lastTouchY;
    /**
     * Scroller position already passed to doScroll; it is reset to 0 before each fling or snap,
     * because both start the scroller at 0.
     */
    private int lastScrollerY;
    /**
     * Tells computeScroll whether the finishing scroll was a fling, which must then snap, or the
     * snap itself.
     */
    private boolean flinging;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
        textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_PADDING_DP,
                context.getResources().getDisplayMetrics());
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(COLOR_TEXT);
        // A copy of textPaint, so the current item differs only in colour and bold type.
        currentPaint = new Paint(textPaint);
        currentPaint.setColor(COLOR_CURRENT);
        currentPaint.setTypeface(Typeface.DEFAULT_BOLD);
        bandPaint = new Paint();
        defaultItemHeight = (int) (textSize * 2);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    /**
     * Keeps the current index when the new adapter has it, else moves to the last item, without
     * telling the listeners.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        // E.g. current item 7 with a new five-item adapter becomes 4; an empty or null adapter
        // gives 0.
        if (currentItem >= count) {
            currentItem = Math.max(count - 1, 0);
        }
        // The old offset belonged to the old items, so it is dropped along with any fling.
        stopScrolling();
        // The measured width depends on the new adapter's getMaximumLength.
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves straight to index; an index outside the adapter's items is ignored.
     */
    public void setCurrentItem(int index) {
        // With no adapter or an empty one, every index is ignored.
        if (index < 0 || index >= getItemsCount()) {
            return;
        }
        // Stops a running fling so it cannot carry the wheel off the chosen item.
        stopScrolling();
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void changeCurrentItem(int index) {
        if (index == currentItem) {
            return;
        }
        int oldValue = currentItem;
        currentItem = index;
        // Iterates over a copy, so a listener can add listeners during its callback without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, index);
        }
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getItemHeight() {
        // Splits the height inside the padding into visibleItems rows, e.g. 250 px and 5 items
        // give 50 px. Before layout the height is 0, so the default height is used; the minimum of
        // 1 keeps later divisions by the row height safe.
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height > 0 && visibleItems > 0) {
            return Math.max(height / visibleItems, 1);
        }
        return defaultItemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
        // E.g. maximum length 4, a "0" 10 px wide and 20 px of padding each side give 40 + 40 = 80
        // px plus the view's own padding.
        int width = (int) (maxLength * textPaint.measureText("0")) + 2 * textPadding
                + getPaddingLeft() + getPaddingRight();
        width = Math.max(width, getSuggestedMinimumWidth());
        int height = defaultItemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or at-most size from the parent override the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        int centerY = (top + bottom) / 2;

        // The highlighted band of the current item, with a line above and below.
        int bandTop = centerY - itemHeight / 2;
        int bandBottom = bandTop + itemHeight;
        bandPaint.setColor(COLOR_BAND);
        canvas.drawRect(0, bandTop, getWidth(), bandBottom, bandPaint);
        bandPaint.setColor(COLOR_BAND_LINE);
        canvas.drawLine(0, bandTop, getWidth(), bandTop, bandPaint);
        canvas.drawLine(0, bandBottom, getWidth(), bandBottom, bandPaint);

        // The band is drawn even when there are no items.
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        canvas.save();
        // The clip keeps rows that are partly scrolled out of view from painting over the padding.
        canvas.clipRect(0, top, getWidth(), bottom);
        // Rows from the middle to each edge, plus one for a row scrolled partly into view. E.g.
        // 250 px and 50 px rows give 250 / 100 + 1 = 3, so seven rows are drawn for five visible.
        int half = (bottom - top) / (2 * itemHeight) + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // The current item stays bold and dark even while the offset moves it away from the
            // middle.
            Paint paint = i == 0 ? currentPaint : textPaint;
            float itemCenter = centerY + i * itemHeight + scrollOffset;
            if (i != 0) {
                // Items fade out towards the edges.
                float distance = Math.abs(itemCenter - centerY) / (float) Math.max(bottom - centerY, 1);
                // The fade goes from full at the middle to at least 0.2 at the edges. E.g. a 50 px
                // row below a middle 125 px from the bottom edge has distance 0.4, giving alpha
                // 255 × 0.68 = 173. textPaint's alpha is set again for each row, because that one
                // paint is shared by all rows except the current one.
                paint.setAlpha((int) (255 * Math.max(0.2f, 1f - 0.8f * distance)));
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Ascent is negative and descent positive, so subtracting half their sum puts the
            // text's vertical centre on itemCenter.
            canvas.drawText(text, centerX, itemCenter - (fm.ascent + fm.descent) / 2, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled or empty wheel leave the touch to other views.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            // One tracker lasts for a whole gesture and is recycled on up or cancel.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A running fling or snap stops where it is; the release snaps again.
            scroller.forceFinished(true);
            flinging = false;
            lastTouchY = event.getY();
            if (getParent() != null) {
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            int dy = (int) (event.getY() - lastTouchY);
            if (dy != 0) {
                lastTouchY += dy;
                doScroll(dy);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Velocity in pixels per second, capped at the system maximum.
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            int velocity = (int) velocityTracker.getYVelocity();
            velocityTracker.recycle();
            velocityTracker = null;
            // A cancelled gesture never flings; it only snaps.
            if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
                flinging = true;
                lastScrollerY = 0;
                // The bounds are wide enough that a fling ends by friction, or in computeScroll
                // when it reaches an end of the list.
                scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
            } else {
                snap();
            }
            break;
        }
        return true;
    }

    /**
     * Moves the items by dy pixels (down when positive), making the item nearest the middle the
     * current one. Returns false when an end of the list stopped the move.
     */
    private boolean doScroll(int dy) {
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        int offset = scrollOffset + dy;
        int index = currentItem;
        // E.g. 50 px rows, offset 0, item 3, dy 80: 80 > 25 gives item 2 and offset 30, and 30 >
        // 25 gives item 1 and offset -20.
        while (offset > itemHeight / 2 && index > 0) {
            index--;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2 && index < count - 1) {
            index++;
            offset += itemHeight;
        }
        boolean moved = true;
        // Past the first item downward, or past the last item upward, the offset is pinned at 0
        // and the move reports false.
        if ((index == 0 && offset > 0) || (index == count - 1 && offset < 0)) {
            offset = 0;
            moved = false;
        }
        scrollOffset = offset;
        // Several rows crossed in one step are reported as a single change, e.g. from 3 to 1.
        changeCurrentItem(index);
        invalidate();
        return moved;
    }

    /**
     * Animates the current item back to the middle.
     */
    private void snap() {
        flinging = false;
        if (scrollOffset != 0) {
            lastScrollerY = 0;
            // Moves by minus the offset over SNAP_DURATION; computeScroll feeds this into
            // doScroll. The offset is within half a row, so the current item does not change.
            scroller.startScroll(0, 0, 0, -scrollOffset, SNAP_DURATION);
        }
        invalidate();
    }

    private void stopScrolling() {
        scroller.forceFinished(true);
        flinging = false;
        scrollOffset = 0;
    }

    @Override
    public void computeScroll() {
        // The View calls this while drawing; the invalidate at the end keeps frames coming until
        // the scroller finishes.
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        boolean moved = doScroll(y - lastScrollerY);
        lastScrollerY = y;
        // A fling that reaches an end of the list stops there.
        if (flinging && !moved) {
            scroller.forceFinished(true);
        }
        if (scroller.isFinished()) {
            if (flinging) {
                snap();
            } else {
                // When a snap ends, the offset is forced to 0 so no leftover pixels remain.
                scrollOffset = 0;
            }
        }
        invalidate();
    }
}
