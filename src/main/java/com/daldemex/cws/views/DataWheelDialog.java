/*
 * A date picker with three wheels, whose positions are offsets from year 1900, month 1 and day 1.
 * The themed constructor sets the layout and builds the wheels. setDate moves the saved indexes
 * and the wheels. Turning the year or month wheel rebuilds the day wheel to fit that month. On OK,
 * formatDate reads the three wheels, builds yyyy-MM-dd text and stores the numbers. The listener
 * then receives both forms, but only once an anchor view is set. Every click closes the dialog.
 */
package com.daldemex.cws.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daldemex.cws.R;

public class DataWheelDialog extends Dialog implements View.OnClickListener {

	/**
	 * Passed back to onDateChosen. Without it, OK reports nothing.
	 */
	private View anchorView;

	public void setListener(DateSelectionListener listener) {
		this.listener = listener;
	}

	/**
	 * Bounds are strict, so years 1901 to 2199 are accepted. Year 1990 gives index 90 and month 7
	 * gives 6. The day is checked against 1 to 31 only, not against the month.
	 */
	public void setDate(int year, int month, int day) {
		if (year > 1900 && year < 2200) {
			yearIndex = year - 1900;
			// Before the wheels exist, only the index is kept; initViews applies it later.
			if (yearWheel != null) {
				yearWheel.setCurrentItem(yearIndex);
			}
		}
		if (month > 0 && month < 13) {
			monthIndex = month - 1;
			if (monthWheel != null) {
				monthWheel.setCurrentItem(monthIndex);
			}
		}
		if (day > 0 && day < 32) {
			dayIndex = day - 1;
			if (dayWheel != null) {
				dayWheel.setCurrentItem(dayIndex);
			}
		}
	}

	private TextView cancelText;
	private TextView okText;
	/**
	 * Filled by formatDate when OK is clicked, not by setDate.
	 */
	private int year;
	private int month;
	private int day;

	public DataWheelDialog(Context context) {
		super(context);
	}

	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	NumericWheelAdapter yearAdapter;
	NumericWheelAdapter monthAdapter;
	NumericWheelAdapter dayAdapter;
	/**
	 * Index 30 starts the year wheel at 1930.
	 */
	private int yearIndex = 30;
	private int monthIndex = 0;
	int dayIndex = 0;
	private DateSelectionListener listener;
	private Context context;

	/**
	 * 日期选择对话框
	 * 
	 * @param context
	 * @param theme
	 */
	public DataWheelDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setContentView(R.layout.datapick);
		initViews();
	}

	/**
	 * 日期选择对话框
	 * 
	 * @param context
	 * @param cancelable
	 * @param cancelListener
	 */
	public DataWheelDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public interface DateSelectionListener {
		public void onDateChosen(String date, View v);

		public void onDateSelected(int year , int month , int day);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void initViews() {
		cancelText = (TextView) findViewById(R.id.citywheel_cance);
		okText = (TextView) findViewById(R.id.citywheel_OK);
		cancelText.setOnClickListener(this);
		okText.setOnClickListener(this);
		yearWheel = (WheelView) findViewById(R.id.year);
		monthWheel = (WheelView) findViewById(R.id.month);
		dayWheel = (WheelView) findViewById(R.id.day);
		// The year adapter starts at 1900, so position p is year 1900 + p, matching setDate.
		yearAdapter = new NumericWheelAdapter(1900, 2200);
		yearWheel.setAdapter(yearAdapter);
		yearWheel.setCurrentItem(yearIndex);
		yearWheel.setVisibleItems(5);
		monthAdapter = new NumericWheelAdapter(1, 12);
		monthWheel.setAdapter(monthAdapter);
		monthWheel.setCurrentItem(monthIndex);
		monthWheel.setVisibleItems(5);
		dayAdapter = new NumericWheelAdapter(1, 31);
		dayWheel.setAdapter(dayAdapter);
		dayWheel.setCurrentItem(dayIndex);
		dayWheel.setVisibleItems(5);
		yearWheel.setVisibleItems(5);
		yearWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Reads both wheels instead of newValue. The month number is the position plus 1.
				updateDayAdapter(Integer.parseInt(yearAdapter.getItem(yearWheel.getCurrentItem())), monthWheel
						.getCurrentItem() + 1);
			}
		});
		monthWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDayAdapter(Integer.parseInt(yearAdapter.getItem(yearWheel.getCurrentItem())), monthWheel
						.getCurrentItem() + 1);
			}
		});
		dayWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		});
	}

	public void setAnchorView(View view) {
		anchorView = view;
	}

	/**
	 * Builds a day adapter for the month and sets it on the day wheel, which keeps its day or
	 * moves to the month's last one.
	 */
	final NumericWheelAdapter updateDayAdapter(int year, int month) {
		// A month outside 1 to 12 keeps the previous dayAdapter.
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			dayAdapter = new NumericWheelAdapter(1, 31);
			break;
		case 2:
			if (isLeapYear(year)) {
				dayAdapter = new NumericWheelAdapter(1, 29);
			} else {
				dayAdapter = new NumericWheelAdapter(1, 28);
			}
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			dayAdapter = new NumericWheelAdapter(1, 30);
			break;
		}
		dayWheel.setAdapter(dayAdapter);
		return dayAdapter;
	}

	private boolean isLeapYear(int year) {
		// Years divisible by 400 are leap years, and other centuries are not. So 2000 is a leap
		// year and 1900 is not.
		if (year % 400 == 0 || ((year % 4 == 0) && (year % 100 != 0))) {
			return true;
		}

		return false;
	}

	public void setCancelText(String cancelText) {
		if (cancelText != null && this.cancelText != null) {
			this.cancelText.setText(cancelText);
		}
	}

	@Override
	public void onClick(View v) {
		if (listener != null && v.getId() == R.id.citywheel_OK) {
			// Uses the current dayAdapter, which may have been rebuilt for a shorter month.
			String date = formatDate(yearAdapter.getItem(yearWheel.getCurrentItem()), monthAdapter
					.getItem(monthWheel.getCurrentItem()), dayAdapter.getItem(dayWheel.getCurrentItem()));
			if (anchorView != null) {
				listener.onDateChosen(date, anchorView);
				// The values come from formatDate, so this call must stay after it.
				listener.onDateSelected(year, month, day);
			}
		}
		dismiss();
	}

	/**
	 * 将字符串格式的年、月、日转化成yyyy-MM-dd的格式
	 * 
	 * @param stringDateY
	 * @param stringDateM
	 * @param stringDateD
	 * @return
	 */
	private String formatDate(String stringDateY, String stringDateM, String stringDateD) {
		year = Integer.parseInt(stringDateY);
		month = Integer.parseInt(stringDateM);
		day = Integer.parseInt(stringDateD);
		// The year text is used as it is, while month and day get a leading zero, so 7 becomes
		// "07" and 12 stays "12".
		return stringDateY + "-" + padTwoDigits(month) + "-" + padTwoDigits(day);
	}

	private String padTwoDigits(int date) {
		return date < 10 ? ("0" + date) : String.valueOf(date);
	}
}
