/*
 * Screen offering four preset track spans, each a row with its own listener that holds this
 * activity. updateSelection shows the check icon of the chosen option and hides the others. For
 * options 1 to 4 it also sets endTime to the current time in seconds and beginTime a fixed number
 * of hours earlier. Back and confirm are handed to listeners that also receive this activity.
 */
package com.daldemex.cws.vehicletrack;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldemex.cws.R;

import java.util.Calendar;

public class TrackGapTimeSelActivity extends Activity {

	private RelativeLayout hour1Layout;
	private ImageView hour1Icon;
	private RelativeLayout hour2Layout;
	private ImageView hour2Icon;
	private RelativeLayout hour3Layout;
	private ImageView hour3Icon;
	private RelativeLayout hour48Layout;
	private ImageView hour48Icon;

	private TextView confirmView;

	private ImageButton backButton;

	private int selectedIndex = 0;

	long beginTime;
	long endTime;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.vehicle_track_timesel);
		initViews();
	}

	private void initViews() {
		hour1Layout = (RelativeLayout) findViewById(R.id.track_timesel_1hour);
		hour1Layout.setOnClickListener(new SelectGapOption1Listener(this));
		hour1Icon = (ImageView) findViewById(R.id.track_timesel_1hour_icon);
		hour2Layout = (RelativeLayout) findViewById(R.id.track_timesel_2hour);
		hour2Layout.setOnClickListener(new SelectGapOption2Listener(this));
		hour2Icon = (ImageView) findViewById(R.id.track_timesel_2hour_icon);
		hour3Layout = (RelativeLayout) findViewById(R.id.track_timesel_3hour);
		hour3Layout.setOnClickListener(new SelectGapOption3Listener(this));
		hour3Icon = (ImageView) findViewById(R.id.track_timesel_3hour_icon);
		hour48Layout = (RelativeLayout) findViewById(R.id.track_timesel_48hour);
		hour48Layout.setOnClickListener(new SelectGapOption4Listener(this));
		hour48Icon = (ImageView) findViewById(R.id.track_timesel_48hour_icon);

		backButton = (ImageButton) findViewById(R.id.track_time_sel_back);
		backButton.setOnClickListener(new GapSelCancelListener(this));
		confirmView = (TextView) findViewById(R.id.track_timesel_confirm);
		confirmView.setOnClickListener(new GapSelConfirmListener(this));
		// Option 0 hides every icon and skips setRange, so beginTime and endTime stay 0 until an
		// option is chosen.
		updateSelection(0);
	}

	/**
	 * An index outside 0 to 4 matches no case and changes neither the icons nor the times.
	 */
	final void updateSelection(int index) {
		switch (index) {
		case 0:
			hour48Icon.setVisibility(View.INVISIBLE);
			hour3Icon.setVisibility(View.INVISIBLE);
			hour2Icon.setVisibility(View.INVISIBLE);
			hour1Icon.setVisibility(View.INVISIBLE);
			break;
		case 1:
			hour48Icon.setVisibility(View.INVISIBLE);
			hour3Icon.setVisibility(View.INVISIBLE);
			hour2Icon.setVisibility(View.INVISIBLE);
			hour1Icon.setVisibility(View.VISIBLE);

			// The range is recomputed on every tap, so endTime is always the moment of the latest
			// selection.
			setRange(1);
			break;
		case 2:
			hour48Icon.setVisibility(View.INVISIBLE);
			hour3Icon.setVisibility(View.INVISIBLE);
			hour2Icon.setVisibility(View.VISIBLE);
			hour1Icon.setVisibility(View.INVISIBLE);
			setRange(2);
			break;
		case 3:
			hour48Icon.setVisibility(View.INVISIBLE);
			hour3Icon.setVisibility(View.VISIBLE);
			hour2Icon.setVisibility(View.INVISIBLE);
			hour1Icon.setVisibility(View.INVISIBLE);
			// Option 3 spans 12 hours.
			setRange(12);
			break;
		case 4:
			hour48Icon.setVisibility(View.VISIBLE);
			hour3Icon.setVisibility(View.INVISIBLE);
			hour2Icon.setVisibility(View.INVISIBLE);
			hour1Icon.setVisibility(View.INVISIBLE);
			setRange(48);
			break;
		}
	}

	// 结束时间为当前时间（秒），开始时间向前推指定小时数
	private void setRange(int hours) {
		// Integer division drops the milliseconds, so both bounds are whole Unix seconds.
		endTime = Calendar.getInstance().getTimeInMillis() / 1000;
		// Worked example: for 48 hours, 48 × 3600 = 172800 seconds are taken off endTime.
		beginTime = endTime - hours * 3600;
	}
}
