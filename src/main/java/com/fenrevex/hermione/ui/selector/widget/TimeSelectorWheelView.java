/*
 * Shows two cyclic wheels for picking an hour and a minute, both starting at the current clock
 * time. initData builds zero-padded labels 00 to 23 and 00 to 59, so a wheel index equals the
 * value it shows. This view listens to both wheels itself and copies each changed value into a
 * text view. getSelectedTime reads those text views, not the wheels.
 */
package com.fenrevex.hermione.ui.selector.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.ui.selector.util.DisplayUtil;
import com.fenrevex.hermione.ui.selector.wheelview.ArrayWheelAdapter;
import com.fenrevex.hermione.ui.selector.wheelview.WheelChangeListener;
import com.fenrevex.hermione.ui.selector.wheelview.WheelView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间选择控件
 * 
 */
public class TimeSelectorWheelView extends RelativeLayout implements WheelChangeListener {

	/**
	 * Shared by all instances through the static formatHour and formatMinute; both format in the
	 * default time zone.
	 */
	public static final SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
	public static final SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");
	private RelativeLayout titleLayout;
	private TextView subtitleView;
	private TextView hourView;
	private TextView minuteView;
	/**
	 * The hour wheel and label sit in the layout's year slots, the minute ones in its month slots.
	 * hourView and minuteView show the chosen hour and minute.
	 */
	private WheelView hourWheel;
	private WheelView minuteWheel;
	private ArrayWheelAdapter hourAdapter;
	private ArrayWheelAdapter minuteAdapter;
	/**
	 * The array sizes fix the ranges: hour indexes 0 to 23 and minute indexes 0 to 59.
	 */
	private String[] hours = new String[24];
	private String[] minutes = new String[60];

	public TimeSelectorWheelView(Context context) {
		super(context);
		init(context);
	}

	public TimeSelectorWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TimeSelectorWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.date_time_layout, this, true);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_date_time_title);
		// The title bar starts hidden; setTitleClick only attaches a listener to it.
		titleLayout.setVisibility(View.GONE);
		subtitleView = (TextView) findViewById(R.id.tv_date_time_subtitle);
		hourView = (TextView) findViewById(R.id.tv_date_time_year);
		minuteView = (TextView) findViewById(R.id.tv_date_time_month);
		hourWheel = (WheelView) findViewById(R.id.wv_date_of_year);
		minuteWheel = (WheelView) findViewById(R.id.wv_date_of_month);

		hourWheel.addChangingListener(this);
		minuteWheel.addChangingListener(this);

		initData();
	}

	private void initData() {
		for (int i = 0; i < hours.length; i++) {
			// Values up to 9 get a leading zero, so 7 becomes "07" and 12 stays "12".
			if (i <= 9) {
				hours[i] = "0" + i;
			} else {
				hours[i] = i + "";
			}
		}
		for (int i = 0; i < minutes.length; i++) {
			if (i <= 9) {
				minutes[i] = "0" + i;
			} else {
				minutes[i] = i + "";
			}
		}
		hourAdapter = new ArrayWheelAdapter(hours);
		minuteAdapter = new ArrayWheelAdapter(minutes);

		hourWheel.setAdapter(hourAdapter);
		// "HH" gives a 24-hour value such as "09", which parses to index 9, the slot holding "09".
		String hour = formatHour(System.currentTimeMillis());
		hourWheel.setCurrentItem(Integer.parseInt(hour));
		hourWheel.setCyclic(true);

		minuteWheel.setAdapter(minuteAdapter);
		String minute = formatMinute(System.currentTimeMillis());
		minuteWheel.setCurrentItem(Integer.parseInt(minute));
		minuteWheel.setCyclic(true);

	}

	/**
	 * Both arguments are indexes that equal the value shown, so (8, 5) selects "08" and "05".
	 */
	public void setDefaultSelectedItem(int hour, int minute) {
		hourWheel.setCurrentItem(hour);
		minuteWheel.setCurrentItem(minute);
	}

	public String getSelectedTime() {
		// Joins the hour and minute text views with a colon, e.g. "08" and "05" give "08:05";
		// those views change only in onChanged.
		return hourView.getText().toString().trim() + ":" + minuteView.getText().toString().trim();
	}

	public void setTitleClick(OnClickListener listener) {
		titleLayout.setOnClickListener(listener);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Both wheels share this listener, so the layout id of the wheel that moved picks which
		// text view to update.
		switch (wheel.getId()) {
		case R.id.wv_date_of_year:
			String hour = DisplayUtil.formatValue(hourWheel.getCurrentItemValue()).trim();
			hourView.setText(hour);
			break;

		case R.id.wv_date_of_month:
			String minute = DisplayUtil.formatValue(minuteWheel.getCurrentItemValue()).trim();
			minuteView.setText(minute);
			break;
		}

	}

	@SuppressLint("SimpleDateFormat")
	private String getToday() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		return format.format(curDate);
	}

	public static String formatHour(long time) {
		return formatTime(time, hourFormat);
	}

	public static String formatMinute(long time) {
		return formatTime(time, minuteFormat);
	}

	/**
	 * Formats the given epoch milliseconds with the passed formatter.
	 */
	public static String formatTime(long time, SimpleDateFormat sdf) {
		return sdf.format(new Date(time));
	}

}
