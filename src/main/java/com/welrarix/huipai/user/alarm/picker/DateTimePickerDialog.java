/*
 * Shows a wheel-based dialog in one of two modes, set in the constructor. In date mode, the year,
 * month and day wheels start from setDate's string. The listeners then resize the day range and
 * retitle the dialog. In time mode, the hour and minute wheels (plus AM/PM on 12-hour devices)
 * start from setTime. All setters must run before the dialog is first shown, because onCreate
 * reads their fields then. ConfirmClickListener reads the wheels back into the caller's listener.
 */
package com.welrarix.huipai.user.alarm.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期或时间选择对话框
 */
public final class DateTimePickerDialog extends Dialog {

	/**
	 * 日期格式
	 */
	private String dateString;

	private TextView signLabel;
	private TextView titleView;

	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	WheelView hourWheel;
	WheelView minuteWheel;
	WheelView amPmWheel;

	private int selectedYear;
	private int selectedMonth;
	private int selectedDay;

	private int hour;
	private int minute;

	/**
	 * The base for the year wheel: a year's item index is year - minYear.
	 */
	static int minYear = 1900;
	/**
	 * onCreate replaces this with the current year, so the year wheel ends at this year.
	 */
	private static int maxYear = 2100;

	/**
	 * Month numbers are held as strings and checked with String.valueOf(month), so "9" matches but
	 * "09" would not.
	 */
	List thirtyOneDayMonths;
	List thirtyDayMonths;
	OnDateSelectedListener dateListener;
	boolean dateMode; // 如果true，日期模式，如果为false，在时间模式

	public DateTimePickerDialog(Context context, boolean showDateSpinner) {
		super(context, R.style.register_dialog_theme);
		dateMode = showDateSpinner;
	}

	/**
	 * 12-24小时格式
	 * 
	 * @param use24
	 *            true,24小时制，否则12小时制
	 */
	private void setHourWrapping(boolean use24) {
		// Here maxHour is the hour wheel's last item index: 23 in 24-hour mode and 11 in 12-hour
		// mode. The minute wheel's listener carries the hour forward or back across it.
		int maxHour = use24 ? 23 : 11;
		minuteWheel.addScrollListener(new HourWrapListener(this, maxHour));
	}

	/**
	 * 判断是否是闰年（2月的天数）
	 * 
	 * @param year
	 * @return 如果true =29天，否则是28
	 */
	static boolean isLeapYear(int year) {
		// Gregorian rule: 1900 is not a leap year, 2000 is, and 2024 is.
		return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
	}

	/**
	 * 更新日期标签
	 * 
	 * @param setDate
	 *            集日期时，不改变日期字符串
	 */
	void updateDateLabel(boolean setDate) {

		// When the wheels drive the title, the date is rebuilt from item indexes. For example,
		// items 90, 0, 0 give "1990-1-1". SimpleDateFormat still parses the unpadded month and
		// day.
		if (!setDate) {
			dateString = (yearWheel.getCurrentItem() + minYear) + "-"
					+ (monthWheel.getCurrentItem() + 1) + "-"
					+ (dayWheel.getCurrentItem() + 1);
			System.out.println("brith " + dateString);
		}

		Date date = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = dateFormat.parse(dateString);
		} catch (ParseException e) {
		}
		// %tF prints the date as yyyy-MM-dd and %tA prints the full weekday name in the default
		// locale.
		String DayOfWeek = String.format("%tF", date) + "  "
				+ String.format("%tA", date);
		titleView.setText(DayOfWeek);
	}

	/**
	 * Only stored here; onCreate uses it to position the wheels.
	 */
	public final void setTime(int hour, int mintue) {
		this.hour = hour;
		this.minute = mintue;
	}

	public final void setOnDateSelectedListener(
			OnDateSelectedListener listener) {
		dateListener = listener;
	}

	/**
	 * Must be "yyyy-MM-dd" with dashes, because onCreate splits on "-". Null, empty or "0000-00-00"
	 * (no birthday) falls back to 1990-01-01.
	 */
	public final void setDate(String date) {
		if (date == null || date.length() == 0 || "0000-00-00".equals(date))
			dateString = "1990-01-01";
		else
			this.dateString = date;

	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_dialog);

		Calendar calendar = Calendar.getInstance();
		// Taken from the device clock each time the dialog is created.
		maxYear = calendar.get(Calendar.YEAR);

		String thirty[] = { "1", "3", "5", "7", "8", "10", "12" };
		String lagMonth[] = { "4", "6", "9", "11" };
		thirtyOneDayMonths = Arrays.asList(thirty);
		thirtyDayMonths = Arrays.asList(lagMonth);
		yearWheel = (WheelView) findViewById(R.id.year);
		monthWheel = (WheelView) findViewById(R.id.month);
		dayWheel = (WheelView) findViewById(R.id.day);
		hourWheel = (WheelView) findViewById(R.id.hour);
		signLabel = (TextView) findViewById(R.id.sign);
		minuteWheel = (WheelView) findViewById(R.id.min);
		amPmWheel = (WheelView) findViewById(R.id.wu);

		titleView = (TextView) findViewById(R.id.dialog_title);

		TextView submit = (TextView) findViewById(R.id.warn_two_submit);
		submit.setOnClickListener(new ConfirmClickListener(this));

		// initialize
		if (dateMode) {
			// Passing true titles the dialog from the string given to setDate, so setDate must be
			// called before the dialog is shown in date mode.
			updateDateLabel(true);

			// One leading zero is dropped from each part: "2012-09-07" becomes 2012, 9, 7, and
			// selectedMonth becomes the zero-based 8.
			String[] date = dateString.split("-");// 0-2012 1-09 2-07
			for (int i = 0; i < date.length; i++) {
				if (date[i].startsWith("0")) {
					date[i] = date[i].substring(1);
				}
			}

			selectedYear = Integer.parseInt(date[0]);
			selectedMonth = Integer.parseInt(date[1]) - 1;
			selectedDay = Integer.parseInt(date[2]);

			hourWheel.setVisibility(View.GONE);
			signLabel.setVisibility(View.GONE);
			minuteWheel.setVisibility(View.GONE);
			amPmWheel.setVisibility(View.GONE);

			
			yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));
			yearWheel.setCyclic(true);
			
			// For example, 1990 becomes item 90.
			yearWheel.setCurrentItem(selectedYear - minYear);
			
			monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
			monthWheel.setCyclic(true);
			monthWheel.setCurrentItem(selectedMonth);
			// The first day range matches the starting month. From then on, MonthChangeListener
			// and YearChangeListener swap the adapter.
			if (thirtyOneDayMonths.contains(String
					.valueOf(selectedMonth + 1))) {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
			} else if (thirtyDayMonths.contains(String
					.valueOf(selectedMonth + 1))) {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 30, "%02d"));
			} else {
				if (isLeapYear(selectedYear)) {
					dayWheel.setAdapter(new NumericWheelAdapter(1, 29, "%02d"));

				} else {
					dayWheel.setAdapter(new NumericWheelAdapter(1, 28, "%02d"));
				}
			}
			
			dayWheel.setCyclic(true);
			// Day 7 is item 6.
			dayWheel.setCurrentItem(selectedDay - 1);

			dayWheel.addScrollListener(new DateLabelListener(this));
			monthWheel.addScrollListener(new MonthChangeListener(this));
			yearWheel.addScrollListener(new YearChangeListener(this));
			
		} else {
			yearWheel.setVisibility(View.GONE);
			monthWheel.setVisibility(View.GONE);
			dayWheel.setVisibility(View.GONE);

			// The title shows the current clock time, not the time passed to setTime.
			Date date = new Date();
			if (DateFormat.is24HourFormat(getContext())) {
				titleView.setText(String.format("%tR", date));
				// set hour and minute choose view
				hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
				hourWheel.setCurrentItem(hour);
				amPmWheel.setVisibility(View.GONE);
				setHourWrapping(true);

			} else {
				// %tr gives "hh:mm:ss AM" or "hh:mm:ss PM". For example, 15:05:42 gives "03:05",
				// two spaces, then " PM" from indexes 8 to 10.
				String shortTime = String.format("%tr", date).substring(0, 5)
						+ "  "
						+ String.format("%tr", date).substring(8, 11);
				titleView.setText(shortTime);

				hourWheel.setAdapter(new NumericWheelAdapter(1, 12));

				// Item 0 is the morning label and item 1 the afternoon label; the confirm listener
				// relies on this order.
				amPmWheel.setAdapter(new ArrayWheelAdapter(new String[] { HoidApplication
						.getContext().getString(R.string.morning),
						HoidApplication.getContext().getString(R.string.afternoon) }));
				// Map hour 0–23 onto the 1–12 wheel: 9 becomes item 8 in the morning, 15 becomes
				// item 2 in the afternoon, and 0 and 12 become item 11 (12 AM, 12 PM).
				if (hour < 12) {
					hourWheel.setCurrentItem((hour + 11) % 12);
					amPmWheel.setCurrentItem(0);
				} else {
					hourWheel.setCurrentItem((hour + 11) % 12);
					amPmWheel.setCurrentItem(1);
				}

				amPmWheel.setCyclic(false);
				setHourWrapping(false);
				// Only the 12-hour layout needs AM/PM flipping when the hour wheel passes between
				// 11 and 12.
				hourWheel.addScrollListener(new AmPmWrapListener(this));

			}

			// The hour wheel wraps in both modes, so 23 (or 12) scrolls round to the first hour.
			hourWheel.setCyclic(true);
			minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
			minuteWheel.setCyclic(true);
			// The minute adapter starts at 0, so the item index equals the minute.
			minuteWheel.setCurrentItem(minute);

		}
	}

}
