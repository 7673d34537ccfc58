/*
 * Dialog button listener that keeps the date-time picker helper it belongs to; a click runs no
 * code of its own.
 */
package com.daldemex.cws.vehicletrack;

import android.content.DialogInterface;

/**
 * 时间日期选择的监听器
 */
class DateTimeCancelListener implements DialogInterface.OnClickListener {
	final DateTimePickDialogUtil pickerUtil;

	DateTimeCancelListener(DateTimePickDialogUtil pickerUtil) {
		this.pickerUtil = pickerUtil;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {

	}
}
