/*
 * A date stepper: the arrow buttons move a shared Calendar one day back or forward, redraw the
 * label as year, month and day, and pass that same Calendar to the DayChangeListener. The Calendar
 * starts at today with its time fields fixed. getCurCalendar returns the live instance, so callers
 * see every later step. setListener must be called before either arrow is tapped, since both step
 * methods call the listener without a check.
 */
package com.daldemex.cws.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldemex.cws.R;

import java.util.Calendar;

public class GeneralDaySwitchView extends RelativeLayout implements View.OnClickListener {
	private static final String TAG = GeneralDaySwitchView.class.getSimpleName();
	Context context;

	private ImageButton lastDayButton;
	private ImageButton nextDayButton;
	TextView dateText;

	Calendar calendar;

	DayChangeListener listener;

	public GeneralDaySwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.general_day_switch_view, this);

		lastDayButton = (ImageButton) findViewById(R.id.switch_to_lastday_icon);
		lastDayButton.setOnClickListener(this);
		nextDayButton = (ImageButton) findViewById(R.id.switch_to_nextday_icon);
		nextDayButton.setOnClickListener(this);
		dateText = (TextView) findViewById(R.id.textview_current_day);
		dateText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		// Fixes the time part so day steps keep the same clock time; Calendar.HOUR is the 12-hour
		// field, so the AM/PM half of the current time is kept.
		calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR, 10);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		updateDateText();
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view ID; only the two arrow buttons register this view as their click
		// listener.
		switch (v.getId()) {
		case R.id.switch_to_lastday_icon:
			previousDay();
			break;

		case R.id.switch_to_nextday_icon:
			nextDay();
			break;
		}
	}

	/**
	 * 下一天
	 */
	private void nextDay() {
		// Adding to DAY_OF_MONTH rolls over month and year ends, e.g. the 31st of December plus
		// one gives the 1st of January.
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		updateDateText();
		listener.onDayChanged(calendar);
	}

	/**
	 * 上一天
	 */
	private void previousDay() {
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		updateDateText();
		listener.onDayChanged(calendar);
	}


    public void applyTheme() {
		lastDayButton.setImageResource(R.drawable.to_lastday_icon_black);
		nextDayButton.setImageResource(R.drawable.to_nextday_icon_black);

		// Takes the button's existing RelativeLayout params and reassigns them so the new top
		// margin takes effect.
		LayoutParams rlp = (LayoutParams)lastDayButton.getLayoutParams();
		rlp.topMargin = (int) getResources().getDimension(R.dimen.vehicle_condition_padding_or_margin3);
		lastDayButton.setLayoutParams(rlp);
		dateText.setTextColor(getResources().getColor(android.R.color.black));
	}

	public void setListener(DayChangeListener listener) {
		this.listener = listener;
	}

	public static interface DayChangeListener {
		void onDayChanged(Calendar calendar);
	}

	void updateDateText() {
		// MONTH is zero-based, hence the plus one: March, stored as 2, is shown as 3.
		dateText.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
	}

	public Calendar getCurCalendar() {
		return calendar;
	}
}
