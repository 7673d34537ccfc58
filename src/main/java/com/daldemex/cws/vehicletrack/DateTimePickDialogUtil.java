/*
 * Shows a dialog holding a date picker and a 24-hour time picker, seeded from a date string in the
 * "yyyy年MM月dd日" layout and a time string in the "HH:mm" layout. parseDateTime joins the two
 * strings, splits them at 年, 月, 日 and ':' through cutAt, and returns a Calendar that fills the
 * pickers. After that, every picker change runs onDateChanged, which reads all five picker values,
 * stores the formatted text in the package-visible dateTime field and writes it into the dialog
 * title. showDialog must run before any callback, since the callbacks read datePicker, timePicker
 * and dialog.
 */
package com.daldemex.cws.vehicletrack;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.daldemex.cws.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener,
		TimePicker.OnTimeChangedListener {
	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog dialog;
	public static String SEPARATOR = " ";
	private Activity activity;
	private String date;
	private String time;
	String dateTime;

	/**
	 * Nothing is parsed here; a badly formed date or time string only fails later, when showDialog
	 * seeds the pickers.
	 */
	public DateTimePickDialogUtil(Activity activity, String date, String time) {
		this.activity = activity;
		this.date = date;
		this.time = time;
	}

	@SuppressWarnings("deprecation")
	private void initPickers(DatePicker datePicker, TimePicker timePicker) {
		Calendar calendar = parseDateTime(date, time);
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
		// These hour and minute setters are deprecated, which is why the method carries the
		// warning suppression.
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

	public void showDialog(TextView dateView, TextView timeView) {
		LinearLayout dateTimeLayout = (LinearLayout) activity
				.getLayoutInflater().inflate(R.layout.common_datetime, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
		initPickers(datePicker, timePicker);
		timePicker.setIs24HourView(true);
		// The listener is attached after seeding, so setting the hour and minute cannot fire
		// onTimeChanged while dialog is still null, which would make onDateChanged throw.
		timePicker.setOnTimeChangedListener(this);
		dialog = new AlertDialog.Builder(activity)
				.setTitle(date + SEPARATOR + time)
				.setView(dateTimeLayout)
				.setPositiveButton("设置", new DateTimeConfirmListener(this,dateView,timeView))
				.setNegativeButton("取消", new DateTimeCancelListener(this))
				.show();
		// Runs once after show() so the title takes the dialog's own format; dialog must
		// already be set, which is why this comes after the builder.
		onDateChanged(null, 0, 0, 0);
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

		// The callback's arguments are ignored because onDateChanged reads every value straight
		// from the pickers.
		onDateChanged(null, 0, 0, 0);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Reading both pickers, rather than using the arguments, lets this single method serve
		// date changes, time changes and the call made after show().
		Calendar calendar = Calendar.getInstance();
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
				timePicker.getCurrentMinute());

		// This output uses the same layout that parseDateTime reads, a date with 年, 月 and 日, then
		// the separator, then HH:mm.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		dateTime = sdf.format(calendar.getTime());
		dialog.setTitle(dateTime);
	}

	/**
	 * The joined string must contain 日, 年, 月 and ':'. If a marker is missing, cutAt returns "" and
	 * Integer.valueOf throws NumberFormatException. Seconds are not reset by calendar.set, so they
	 * keep the current clock value.
	 */
	public static Calendar parseDateTime(String date, String time) {
		Calendar calendar = Calendar.getInstance();
		String dateTime = date + SEPARATOR + time;
		int year = 0, month = 0, day = 0, hour = 0, minute = 0;
		String yearStr, monthStr, dayStr, hourStr, minuteStr, beforeTime, afterTime, monthAndDay;//afterTime为时间字符串的后半部分
		beforeTime = cutAt(dateTime, "日", "index", "front");
		afterTime = cutAt(dateTime, "日", "index", "back");
		yearStr = cutAt(beforeTime, "年", "index", "front");
		monthAndDay = cutAt(beforeTime, "年", "index", "back");
		monthStr = cutAt(monthAndDay, "月", "index", "front");
		dayStr = cutAt(monthAndDay, "月", "index", "back");
		hourStr = cutAt(afterTime, ":", "index", "front");
		minuteStr = cutAt(afterTime, ":", "index", "back");

		// trim strips the separator space that stays at the start of afterTime, because the cut at
		// 日 keeps everything after it.
		year = Integer.valueOf(yearStr.trim());
		month = Integer.valueOf(monthStr.trim()) - 1;// 0-11
		day = Integer.valueOf(dayStr.trim());
		hour = Integer.valueOf(hourStr.trim());
		minute = Integer.valueOf(minuteStr.trim());
		calendar.set(year, month, day, hour, minute);
		return calendar;
	}

    /**
     * "index" picks the first match and any other value picks the last one; "front" returns the
     * text before the match and any other value returns the text after it, skipping one character.
     * With "14:05" and ":", "front" gives "14" and "back" gives "05". When there is no match, the
     * result is "".
     */
    private static String cutAt(String str, String splitStr, String indexOrLast,
                                String headOrTail) {
        int index;
        if (indexOrLast.equalsIgnoreCase("index")) {
            index = str.indexOf(splitStr);
        } else {
            index = str.lastIndexOf(splitStr);
        }
        if (headOrTail.equalsIgnoreCase("front")) {
            if (index != -1)
                return str.substring(0, index);
        } else {
            if (index != -1)
                return str.substring(index + 1, str.length());
        }
        return "";
    }
}
