/*
 * A ListView whose rows can be dragged sideways. A fast release throws the row off screen and then
 * reports its position for removal, while a slow release puts it back. dispatchTouchEvent sees
 * each event first: on down it records the start point and the row under it, on move it sets
 * sliding once the gesture turns horizontal, and on up it reports plain taps. While sliding,
 * onTouchEvent scrolls the row's content with the finger and on release chooses a fling or a
 * reset. computeScroll drives the Scroller and calls the remove listener when the animation ends.
 */
package com.daldemex.cws.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 侧滑删除列表
 * 
 */
public class SlideCutListView extends ListView {
	/**
	 * Threshold in pixels per second, the unit getScrollVelocity measures in.
	 */
	private static final int FLING_VELOCITY = 600;

	public static enum SlideDirection {
		RIGHT, LEFT;
	}

	public interface OnItemRemoveListener {
		/**
		 * 侧滑删除后回调
		 * 
		 * @param direction
		 *            侧滑方向：左、右
		 * @param position
		 *            删除项的索引
		 */
		void onItemRemoved(SlideDirection direction, int position);
	}
	
	public interface OnItemClickListener {
		void onItemClick(View view , int position);
	}

	private OnItemRemoveListener removeListener;

	private VelocityTracker velocityTracker;
	private int screenWidth;

	private int touchSlop;
	private int downX, downY;
	private int touchedPosition;
	private View touchedView;

	// 滑动动画
	private Scroller scroller;
	// 跟踪被打开的item
	private View openedView;

	private SlideDirection slideDirection;
	
	private boolean sliding=false;	//state whether is slide, on a item.
	private OnItemClickListener clickListener;

	public SlideCutListView(Context context) {
		this(context, null);
	}

	public SlideCutListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideCutListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void setOnClick(OnItemClickListener listener) {
		clickListener = listener;
	}
	
	public void setRemoveListener(OnItemRemoveListener listener) {
		removeListener = listener;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			trackVelocity(ev);
			// 如果有动画则寸止
			if (!scroller.isFinished()) {
				// Keeps downX and touchedView from the running animation, so computeScroll keeps
				// moving the same row.
				return super.dispatchTouchEvent(ev);
			}
			downX = (int) ev.getX();
			downY = (int) ev.getY(); 
			// 确定是滑动哪一项
			touchedPosition = pointToPosition(downX, downY);
			// A touch outside any row clears touchedView, so the up that follows clicks no row.
			if (touchedPosition == INVALID_POSITION) {
				touchedView = null;
				return super.dispatchTouchEvent(ev);
			}
			touchedView = getChildAt(touchedPosition - getFirstVisiblePosition());
			
			break;
		case MotionEvent.ACTION_UP:
			if(!sliding&&clickListener!=null&&touchedView!=null){
				//not sliding, and click on one item.
				int upX=(int) ev.getX();
				int upY=(int) ev.getY();
				// A tap counts only if the finger's y is exactly where it went down.
				if(downY==upY&&touchedView.getScrollX()+upX<screenWidth){
					//filter list item residual area view.
					clickListener.onItemClick(touchedView, touchedPosition);
				}
			}
			// A slide still reads the tracker in onTouchEvent, which frees it there.
			if (!sliding) {
				recycleVelocityTracker();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Sliding starts on a fast sideways movement, or on a horizontal move beyond the touch
			// slop while vertical drift stays within it; with slop 16, moving 30 right and 5 down
			// qualifies.
			if ((Math.abs(getScrollVelocity()) > FLING_VELOCITY)
					|| ((Math.abs(ev.getX() - downX) > touchSlop)
							&& (Math.abs(ev.getY() - downY) < touchSlop) )) {
				sliding=true;
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 手指抬起时右滑动画
	 */
	private void slideOutRight() {
		slideDirection = SlideDirection.RIGHT;
		// Ends at scrollX -screenWidth, with the content fully off to the right: on a 1080 screen
		// with scrollX -100, dx is 980, so the row scrolls from -100 by -980 over 980 ms.
		int dx = screenWidth + touchedView.getScrollX();
		scroller.startScroll(touchedView.getScrollX(), 0, -dx, 0, Math.abs(dx));
		postInvalidate();
	}

	/**
	 * 手指抬起时左滑动画
	 */
	private void slideOutLeft() {
		slideDirection = SlideDirection.LEFT;
		// Mirror of slideOutRight, ending at +screenWidth; scrollX 100 on a 1080 screen gives dx
		// 980.
		int dx = screenWidth - touchedView.getScrollX();
		scroller.startScroll(touchedView.getScrollX(), 0, dx, 0, Math.abs(dx));
		postInvalidate();
	}

	/**
	 * 手指抬起时复位
	 */
	private void settleItem() {
		// All three branches return the row to scroll 0. Past a quarter of the width to the left
		// (270 on a 1080 screen), the row also becomes openedView after the previous one is reset.
		if (touchedView.getScrollX() >= screenWidth / 4) {
			// 关闭其他打开的项
			if (openedView != null) {
				openedView.scrollTo(0, 0);
			}
			touchedView.scrollTo(0, 0);
			openedView = touchedView;
			postInvalidate();
		} else if (touchedView.getScrollX() <= -screenWidth / 4) {
			touchedView.scrollTo(0, 0);
			postInvalidate();
		} else {
			// 恢复原位
			touchedView.scrollTo(0, 0);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 继续左右滑动中
		if (sliding&&touchedPosition != INVALID_POSITION) {
			// Stops parent views from taking the gesture while a row is dragged.
			requestDisallowInterceptTouchEvent(true);
			trackVelocity(ev);

			int action = ev.getAction();
			int x = (int) ev.getX();
			switch (action) {
			case MotionEvent.ACTION_UP:
				int velocityX = getScrollVelocity();
				// Positive velocity means the finger moved right.
				if (velocityX > FLING_VELOCITY) {
					//右滑
					slideOutRight();
				} else if (velocityX < -FLING_VELOCITY) {
					//左滑
					slideOutLeft();
				} else {
					settleItem();
				}
				recycleVelocityTracker();
				// Reset so the next gesture starts as a possible tap.
				sliding=false;
				break;
			case MotionEvent.ACTION_MOVE:
				//transfer CANCLE to content item;
				MotionEvent cancelEvent=MotionEvent.obtain(ev);
				// The copy becomes a cancel and is fed back through this method. Since it is
				// neither up nor move, it reaches ListView's own handling, which drops pressed and
				// scroll state.
				cancelEvent.setAction(ev.getActionIndex()<<MotionEvent.ACTION_POINTER_INDEX_SHIFT|MotionEvent.ACTION_CANCEL);
				onTouchEvent(cancelEvent);
				
				// Moves the row by the change since the previous event, because downX is
				// overwritten on each move; a finger moving right gives a negative diffX, which
				// shifts the content right.
				int diffX = downX - x;
				downX = x;
				touchedView.scrollBy(diffX, 0);
				// Consumed so the list itself does not scroll during the drag.
				return true;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// 如果还在滑动
		if (scroller.computeScrollOffset()) {
			touchedView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			// 滑出结束后删除
			if (scroller.isFinished()) {
				// A finished slide-out needs a remove listener; without one this throws.
				if (removeListener == null) {
					throw new NullPointerException(
							"RemoveListener is null, we should called setRemoveListener()");
				}
				// The scroll is reset before reporting, so the view is back in place when the
				// listener runs.
				touchedView.scrollTo(0, 0);
				removeListener.onItemRemoved(slideDirection, touchedPosition);
			}
		}
	}

	private void trackVelocity(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private int getScrollVelocity() {
		// 1000 ms units give pixels per second.
		velocityTracker.computeCurrentVelocity(1000);
		return (int) velocityTracker.getXVelocity();
	}
}
