/*
 * A TextView that counts down once per second, showing the prefix, the remaining count and the
 * suffix. A java.util.Timer fires on its own thread and posts to a Handler, which runs tick on the
 * thread that created the view, where the text may be changed. When the count reaches zero the
 * view is hidden and OnFinishListener.onFinish runs.
 */
package com.daldemex.cws.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class TimerTextView extends TextView {

	private String prefix;
	private String suffix;
	
	private OnFinishListener finishListener;
	
	private int remainingSeconds;
	
	/**
	 * Created with the no-argument constructor, so messages are delivered on the Looper of the
	 * thread that builds the view.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			tick();
		}
	}; 
	
	private Timer timer;
	
	public TimerTextView(Context context) {
		super(context);
	}
	
	public TimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public void start(String prefix, int total, String suffix, OnFinishListener onFinishListener) {
		this.prefix = prefix;
		this.remainingSeconds = total;
		this.suffix = suffix;
		finishListener = onFinishListener;
		
		setText(this.prefix + remainingSeconds + this.suffix);
		// The countdown is shown while it runs and set GONE when it stops.
		setVisibility(VISIBLE);
		startTimer();
	}
	
	private void startTimer() {
		// A second start while running keeps the existing timer and only resets the count, the
		// text and the listener.
		if(timer == null) {
			timer = new Timer();
			// Delay 0 makes the first tick immediate: starting at 3 shows 3, then 2 at once, 1 a
			// second later and 0 a second after that, when it stops.
			timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					handler.sendEmptyMessage(1);
				}
			}, 0, 1000);
		}
	}
	
    public void stopTimer(boolean finish) {
		if (timer != null) {
			timer.cancel();
			timer = null;
			setVisibility(GONE);
			// The listener runs only when finish is false, which is how tick stops the timer;
			// callers passing true hide the view without a callback.
			if(!finish && finishListener != null) {
				finishListener.onFinish();
			}
		}
	}
    
	final void tick() {
		remainingSeconds--;
		setText(prefix + remainingSeconds + suffix);
		if(remainingSeconds <= 0) {
			stopTimer(false);
		}
		
	}

	public static interface OnFinishListener {
		void onFinish();
	}
}
