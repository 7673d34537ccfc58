/*
 * Screen for choosing a custom track time range. It shows a begin row and an end row, both filled
 * at start with the current date and time. The rows, the back button and the confirm text each get
 * a listener object that holds this activity. That gives the listeners access to the
 * package-visible date and time views and to the beginTime and endTime fields.
 */
package com.daldemex.cws.vehicletrack;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldemex.cws.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TrackGapTimeDefActivity extends Activity {

	long beginTime;
	long endTime;
	TextView beginDateView;
	TextView endDateView;
	TextView beginTimeView;
	TextView endTimeView;
	private ImageView beginToggle;
	private ImageView endToggle;
	private ImageButton backButton;
	private TextView confirmView;
	private RelativeLayout beginLayout;
	private RelativeLayout endLayout;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.vehicle_track_timedef);
		initViews();
	}

	private void initViews() {
		beginLayout = (RelativeLayout) findViewById(R.id.track_timedef_begin);
		beginLayout.setOnClickListener(new StartTimePickListener(this));
		endLayout = (RelativeLayout) findViewById(R.id.track_timedef_end);
		endLayout.setOnClickListener(new EndTimePickListener(this));
		beginDateView = (TextView) findViewById(R.id.track_timedef_begin_ymd);
		endDateView = (TextView) findViewById(R.id.track_timedef_end_ymd);
		beginTimeView = (TextView) findViewById(R.id.track_timedef_begin_hm);
		endTimeView = (TextView) findViewById(R.id.track_timedef_end_hm);
		// The pattern contains a single space, the separator, so split yields exactly two parts:
		// the date text with 年月日 and the HH:mm text. These are the two strings
		// DateTimePickDialogUtil expects.
		String[] timeNow = new SimpleDateFormat("yyyy年MM月dd日 HH:mm")
				.format(Calendar.getInstance().getTime()).split(
						DateTimePickDialogUtil.SEPARATOR);
		beginDateView.setText(timeNow[0]);
		endDateView.setText(timeNow[0]);
		beginTimeView.setText(timeNow[1]);
		endTimeView.setText(timeNow[1]);

		beginToggle = (ImageView) findViewById(R.id.track_timedef_toggon_begin);
		endToggle = (ImageView) findViewById(R.id.track_timedef_toggon_end);
		backButton = (ImageButton) findViewById(R.id.track_time_sel_back);
		backButton.setOnClickListener(new TimeDefCancelListener(this));
		confirmView = (TextView) findViewById(R.id.track_timesel_confirm);
		confirmView.setOnClickListener(new TimeRangeConfirmListener(this));
	}

}
