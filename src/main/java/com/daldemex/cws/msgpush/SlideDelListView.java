/*
 * A ListView whose rows can be dragged sideways and dismissed. dispatchTouchEvent records the down
 * point, touched row and velocity, and marks a slide; onTouchEvent then scrolls that row with the
 * finger and on release flings, settles or snaps back. computeScroll steps the Scroller and, when
 * it ends, resets the row and reports direction and position to the RemoveListener.
 */
package com.daldemex.cws.msgpush;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Scroller;

public class SlideDelListView extends ListView
{

	// VelocityTracker class instances are used to track the velocity of touch
	// events
	private VelocityTracker velocityTracker;
	// horizontal velocity above which a swipe counts as a fling
	private static final int FLING_VELOCITY = 600;
	private Scroller scroller;
	// point of the current tap on the screen
	private int downX;
	private int downY;
	// listeners for removing list item by sliding
	private RemoveListener removeListener;
	// used to tracking sliding state
	private boolean isSliding = false;
	// Current touching position
	private int touchPosition;
	// Current touching view
	private View touchedView;
	// how many pixels a user must drag horizontal before we interpret the event
	// as a drag
	private int touchSlop;
	// screen width
	private int screenWidth;
	private SwipeDirection swipeDirection;

	public enum SwipeDirection
	{
		RIGHT, LEFT,
	}

	public SlideDelListView(Context context)
			{
		this(context, null);
	}

	public SlideDelListView(Context context, AttributeSet attrs)
			{
		this(context, attrs, 0);
	}

	public SlideDelListView(Context context, AttributeSet attrs, int defStyle)
			{
		super(context, attrs, defStyle);
		// Measured once at construction; dismiss distances and the half-width threshold use it.
		screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void setRemoveListener(RemoveListener removeListener)
	{
		this.removeListener = removeListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			trackVelocity(event);
			// While a dismiss animation runs, a new touch does not pick another row, so
			// touchedView keeps pointing at the animating one.
			if (!scroller.isFinished())
			{
				return super.dispatchTouchEvent(event);
			}
			downX = (int) event.getX();
			downY = (int) event.getY();
			touchPosition = pointToPosition(downX, downY);
			if (touchPosition == AdapterView.INVALID_POSITION)
			{
				return super.dispatchTouchEvent(event);
			}
			touchedView = getChildAt(touchPosition - getFirstVisiblePosition());
			break;
		case MotionEvent.ACTION_UP:
			// A slide still reads the tracker in onTouchEvent, which frees it there.
			if (!isSliding)
			{
				releaseVelocityTracker();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// && binds tighter than ||, so speed over FLING_VELOCITY alone starts a slide, while a
			// drag must pass touchSlop horizontally and stay under it vertically.
			if (Math.abs(getScrollVelocity()) > FLING_VELOCITY || (Math.abs(event.getX() - downX) > touchSlop)
					&& (Math.abs(event.getY() - downY) < touchSlop))
			{
				isSliding = true;
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	private void animateDismissRight()
	{
		swipeDirection = SwipeDirection.RIGHT;
		// Ends at scrollX -screenWidth: from scrollX -300 on a 1080 px screen, distance is 780,
		// moved over 780 ms.
		int distance = screenWidth + touchedView.getScrollX();
		scroller.startScroll(touchedView.getScrollX(), 0, -distance, 0, Math.abs(distance));
		postInvalidate();
	}

	private void animateDismissLeft()
	{
		swipeDirection = SwipeDirection.LEFT;
		int distance = screenWidth - touchedView.getScrollX();
		scroller.startScroll(touchedView.getScrollX(), 0, distance, 0, Math.abs(distance));
		postInvalidate();
	}

	private void settleOrDismiss()
	{
		// Past half the width either way completes the dismiss, e.g. scrollX 600 on a 1080 px
		// screen is over 540; anything less snaps straight back without animation.
		if (touchedView.getScrollX() >= screenWidth / 2)
		{
			animateDismissLeft();
		}
		else if (touchedView.getScrollX() <= -screenWidth / 2)
		{
			animateDismissRight();
		}
		else
		{
			touchedView.scrollBy(-touchedView.getScrollX(), 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!isSliding || touchPosition == AdapterView.INVALID_POSITION)
		{
			return super.onTouchEvent(event);
		}
		trackVelocity(event);
		int action = event.getAction();
		int dx;
		int x = (int) event.getX();
		switch (action)
		{
		case MotionEvent.ACTION_MOVE:
			// downX is advanced each move so the row scrolls by the step since the last event; a
			// finger going from 100 to 130 gives dx -30, shifting content right.
			dx = downX - x;
			downX = x;
			touchedView.scrollBy(dx, 0);
			break;

		case MotionEvent.ACTION_UP:
			int scrollVelocity = getScrollVelocity();
			// Velocity is in pixels per second; a positive value is a rightward fling.
			if (scrollVelocity > FLING_VELOCITY)
			{
				animateDismissRight();
			}
			else if (scrollVelocity < -FLING_VELOCITY)
			{
				animateDismissLeft();
			}
			else
			{
				settleOrDismiss();
			}
			releaseVelocityTracker();
			isSliding = false;
			break;
		}
		return true;
	}

	@Override
	public void computeScroll()
	{
		if (scroller.computeScrollOffset())
		{
			touchedView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// postInvalidate keeps computeScroll running each frame until the Scroller reports it
			// is done.
			postInvalidate();
			if (scroller.isFinished())
			{
				if (removeListener == null)
				{
					throw new NullPointerException("RemoveListener is null, we should called setRemoveListener()");
				}
				// The row is scrolled back to 0 before the callback so the recycled view reappears
				// unshifted.
				touchedView.scrollTo(0, 0);
				removeListener.onItemRemove(swipeDirection, touchPosition);
			}
		}
	}

	private void trackVelocity(MotionEvent event)
	{
		if (velocityTracker == null)
		{
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	private void releaseVelocityTracker()
	{
		if (velocityTracker != null)
		{
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private int getScrollVelocity()
	{
		velocityTracker.computeCurrentVelocity(1000);
		return (int) velocityTracker.getXVelocity();
	}

	public interface RemoveListener
	{
		public void onItemRemove(SwipeDirection direction, int position);
	};
}
