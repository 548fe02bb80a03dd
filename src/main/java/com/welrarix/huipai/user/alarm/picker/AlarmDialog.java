/*
 * Shows a wheel-based picker dialog that works either as a date picker (year, month and day
 * wheels) or as a time picker (hour and minute wheels, plus a morning/afternoon wheel when the
 * stored setting is not 24-hour mode). The caller sets the starting values with one of the initDg
 * overloads before the dialog is created, because onCreate reads them to position the wheels. In
 * date mode, scroll listeners rebuild the day wheel for the chosen month and year and refresh the
 * title through strToDate. In time mode, the minute and hour listeners carry wrap-arounds into the
 * hour and AM/PM wheels. Pressing the confirm button dismisses the dialog and reports the chosen
 * values to the registered listener.
 */
package com.welrarix.huipai.user.alarm.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.alarm.AlarmStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlarmDialog extends Dialog {

	private WheelView wheelHour;

	private WheelView wheelMinute;

	/**
	 * Morning/afternoon wheel, used only in 12-hour time mode: item 0 is morning and item 1 is
	 * afternoon.
	 */
	private WheelView wheelWu;

	private WheelView wheelYear;

	private WheelView wheelMonth;

	private WheelView wheelDay;

	/**
	 * Initial time in 24-hour form (hour 0-23, minute 0-59), set by initDg(int, int).
	 */
	private int hour, minute;

	private TextView title;

	/**
	 * Day of month, 1-based, filled by parseBirth; the day wheel index is day - 1.
	 */
	private int day;

	/**
	 * Date text as year, month and day separated by hyphens; seeded by initDg(String) and
	 * rewritten from the wheels by strToDate(false).
	 */
	private String birthStr;

	private int year;

	/**
	 * Month is 0-based (January is 0), so it maps straight to a month wheel index.
	 */
	private int month;

	private TextView sign;

	private static final String FORMAT = "%02d";

	private OnAlarmDialogListener alarmDialogListener;

	/**
	 * Month numbers, as unpadded strings, that have 31 days; listLittle holds those with 30, and
	 * February is the month in neither list.
	 */
	private List<String> listBig;

	private List<String> listLittle;

	/**
	 * The year wheel index is year - START_YEAR; END_YEAR is overwritten with the current year in
	 * init, so the wheel runs from 1900 to this year.
	 */
	private static int START_YEAR = 1900, END_YEAR = 2100;
	
	private boolean isDate;

	/**
	 * isDate fixes date mode or time mode for the whole life of the dialog.
	 */
	public AlarmDialog(Context context, boolean isDate) {
		super(context, R.style.register_dialog_theme);
		this.isDate = isDate;
	}

	public void initDg(int hour, int minute) {
		this.hour = hour;
		this.minute = minute;
	}

	public void initDg(String birth) {
		// A null or empty birth falls back to 1990-01-01.
		if (birth == null || birth.length() == 0)
			birth = "1990-01-01";
		this.birthStr = birth;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_dialog);
		// init must run first, because it looks up every wheel and the title that both branches
		// below use.
		init();
		if (isDate) {
			// With safe set to true, the title is built from the stored birthStr without reading
			// the wheels, which are not set up yet.
			strToDate(true);
			this.parseBirth();
			wheelHour.setVisibility(View.GONE);
			sign.setVisibility(View.GONE);
			wheelMinute.setVisibility(View.GONE);
			wheelWu.setVisibility(View.GONE);
			wheelYear.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
			wheelYear.setCyclic(true);// 可循环滚动
			// For example, 1990 selects item 90.
			wheelYear.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

			wheelMonth.setAdapter(new NumericWheelAdapter(1, 12, FORMAT));
			wheelMonth.setCyclic(true);
			wheelMonth.setCurrentItem(month);// 初始化时显示的数据
			// The length of the day wheel depends on the month; for February, 2000 gives 29 days
			// and 1900 gives 28.
			if (listBig.contains(String.valueOf((month + 1)))) {
				wheelDay.setAdapter(new NumericWheelAdapter(1, 31, FORMAT));
			} else if (listLittle.contains(String.valueOf((month + 1)))) {
				wheelDay.setAdapter(new NumericWheelAdapter(1, 30, FORMAT));
			} else {
				// 闰年
				if (isLeapYear(year))
					wheelDay.setAdapter(new NumericWheelAdapter(1, 29, FORMAT));
				else
					wheelDay.setAdapter(new NumericWheelAdapter(1, 28, FORMAT));
			}
			wheelDay.setCyclic(true);
			wheelDay.setCurrentItem(day - 1);// 初始化时显示的数据
			addDayListener();
			addMonthListener();
			addYearListener();
		} else {
			wheelYear.setVisibility(View.GONE);
			wheelMonth.setVisibility(View.GONE);
			wheelDay.setVisibility(View.GONE);
			Date dt = new Date();
			if (AlarmStore.get24HourMode(getContext())) {
				// %tR shows the current time as hours:minutes in 24-hour form, not the picked
				// time.
				title.setText(String.format("%tR", dt));
				wheelHour.setAdapter(new NumericWheelAdapter(0, 23));
				wheelHour.setCurrentItem(hour);
				wheelWu.setVisibility(View.GONE);
				this.addMinuteListener(true);
			} else {
				// %tr yields text like 03:07:09 PM; characters 0-5 keep 03:07 and characters 8-11
				// keep the space and the AM/PM marker.
				title.setText(String.format("%tr", dt).substring(0, 5) + "  "
						+ String.format("%tr", dt).substring(8, 11));
				wheelHour.setAdapter(new NumericWheelAdapter(1, 12));
				wheelWu.setAdapter(new ArrayWheelAdapter(
						new String[] {
								HoidApplication.getContext().getString(R.string.morning),
								HoidApplication.getContext().getString(R.string.afternoon) }));
				if (hour < 12) {
					// The wheel items are 1..12, so index = displayed hour - 1; (hour + 11) % 12
					// maps hour 0 to index 11 (shows 12), hour 13 to index 0 (shows 1), and hour
					// 12 to index 11 with the afternoon item.
					wheelHour.setCurrentItem((hour + 11) % 12);
					wheelWu.setCurrentItem(0);
				} else {
					wheelHour.setCurrentItem((hour + 11) % 12);
					wheelWu.setCurrentItem(1);
				}
				wheelWu.setCyclic(false);
				this.addMinuteListener(false);
				this.addHourListener();
			}
			wheelHour.setCyclic(true);// 可循环滚动
			wheelMinute.setAdapter(new NumericWheelAdapter(0, 59, FORMAT));
			wheelMinute.setCyclic(true);
			wheelMinute.setCurrentItem(minute);
		}

	}

	private void addMinuteListener(final boolean is24Hour) {
		// maxHour is a wheel index: 23 in 24-hour mode, or 11 (the item showing 12) in 12-hour
		// mode.
		final int maxHour = is24Hour ? 23 : 11;
		wheelMinute.addScrollListener(new OnWheelChangedListener() {
			public void onChanged(int oldValue, int newValue) {
				// A minute step from 59 to 0 advances the hour by one item and a step from 0 to 59
				// moves it back, wrapping at both ends; for example, 23:59 becomes 00:00 in
				// 24-hour mode.
				if (oldValue == 59 && newValue == 0) {
					if (wheelHour.getCurrentItem() == maxHour)
						wheelHour.setCurrentItem(0);
					else
						wheelHour.setCurrentItem(wheelHour.getCurrentItem() + 1);
				} else if (oldValue == 0 && newValue == 59) {
					if (wheelHour.getCurrentItem() == 0)
						wheelHour.setCurrentItem(maxHour);
					else
						wheelHour.setCurrentItem(wheelHour.getCurrentItem() - 1);
				}
			}
		});
	}

	private void addHourListener() {
		wheelHour.addScrollListener(new OnWheelChangedListener() {
			public void onChanged(int oldValue, int newValue) {
				// oldValue + 1 and newValue + 1 are the displayed hours; any move between 11 and
				// 12, in either direction, flips morning and afternoon, so 11 morning stepped to
				// 12 gives 12 afternoon.
				if (wheelWu.getCurrentItem() == 1) {
					if (oldValue + 1 == 12 && newValue + 1 == 11)
						wheelWu.setCurrentItem(0);
					else if (oldValue + 1 == 11 && newValue + 1 == 12)
						wheelWu.setCurrentItem(0);
				} else if (wheelWu.getCurrentItem() == 0) {
					if (oldValue + 1 == 12 && newValue + 1 == 11)
						wheelWu.setCurrentItem(1);
					else if (oldValue + 1 == 11 && newValue + 1 == 12)
						wheelWu.setCurrentItem(1);
				}
			}
		});
	}

	/**
	 * 添加日期监听
	 */
	private void addDayListener() {
		wheelDay.addScrollListener(new OnWheelChangedListener() {
			public void onChanged(int oldValue, int newValue) {
				// Only the title needs refreshing, since the number of days does not depend on the
				// day.
				strToDate(false);
			}
		});
	}

	/**
	 * 添加月份监听
	 */
	private void addMonthListener() {
		wheelMonth.addScrollListener(new OnWheelChangedListener() {
			public void onChanged(int oldValue, int newValue) {
				int month = newValue + 1;
				// The index is read before the adapter is replaced, so the old day can be clamped
				// into the new month.
				int dayIndex = wheelDay.getCurrentItem();
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (listBig.contains(String.valueOf(month))) {
					wheelDay.setAdapter(new NumericWheelAdapter(1, 31, FORMAT));
				} else if (listLittle.contains(String.valueOf(month))) {
					wheelDay.setAdapter(new NumericWheelAdapter(1, 30, FORMAT));
					// Index 30 is the 31st; in a 30-day month it is pulled back to the 30th.
					if (dayIndex == 30)
						wheelDay.setCurrentItem(29);
				} else {
					// For February, the leap test uses the year wheel's current year; for example,
					// moving from January 31 to February in 2023 clamps index 30 to 27, the 28th.
					if (isLeapYear(wheelYear.getCurrentItem() + START_YEAR)) {
						wheelDay.setAdapter(new NumericWheelAdapter(1, 29, FORMAT));
						if (dayIndex >= 29)
							wheelDay.setCurrentItem(28);
					} else {
						wheelDay.setAdapter(new NumericWheelAdapter(1, 28, FORMAT));
						if (dayIndex >= 28)
							wheelDay.setCurrentItem(27);
					}
				}
				strToDate(false);
			}
		});
	}

	/**
	 * 添加年份监听
	 */
	private void addYearListener() {
		wheelYear.addScrollListener(new OnWheelChangedListener() {
			public void onChanged(int oldValue, int newValue) {
				// This is the same rebuild as the month listener, but the leap test must use the
				// new year, since only February changes length between years.
				int n_year = newValue + START_YEAR;
				int dayIndex = wheelDay.getCurrentItem();
				if (listBig.contains(String.valueOf(wheelMonth.getCurrentItem() + 1))) {
					wheelDay.setAdapter(new NumericWheelAdapter(1, 31, FORMAT));
				} else if (listLittle.contains(String.valueOf(wheelMonth.getCurrentItem() + 1))) {
					wheelDay.setAdapter(new NumericWheelAdapter(1, 30, FORMAT));
					if (dayIndex == 30)
						wheelDay.setCurrentItem(29);
				} else {
					if (isLeapYear(n_year)) {
						wheelDay.setAdapter(new NumericWheelAdapter(1, 29, FORMAT));
						if (dayIndex >= 29)
							wheelDay.setCurrentItem(28);
					} else {
						wheelDay.setAdapter(new NumericWheelAdapter(1, 28, FORMAT));
						if (dayIndex >= 28)
							wheelDay.setCurrentItem(27);
					}
				}
				strToDate(false);
			}
		});
	}

	/**
	 * 解析出生日期为年月日
	 */
	private void parseBirth() {
		// For "1990-01-05" this gives year 1990, month 0 and day 5; at most one leading zero is
		// stripped from each part before parsing.
		String[] bs = birthStr.split("-");
		for (int i = 0; i < bs.length; i++) {
			if (bs[i].startsWith("0"))
				bs[i] = bs[i].substring(1);
		}
		year = Integer.parseInt(bs[0]);
		month = Integer.parseInt(bs[1]) - 1;
		day = Integer.parseInt(bs[2]);
	}

	/**
	 * 字符串转日期格式
	 */
	private void strToDate(boolean safe) {
		Date date = null;
		if (!safe) {
			// Wheel values give unpadded text such as 2023-2-28, which the yyyy-MM-dd pattern
			// below still parses.
			birthStr = wheelYear.getCurrentItem() + START_YEAR + "-" + (wheelMonth.getCurrentItem() + 1)
					+ "-" + (wheelDay.getCurrentItem() + 1);
			System.out.println("brith " + birthStr);
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = sdf.parse(birthStr);
		} catch (ParseException e) {
		}
		// The title shows the date as yyyy-MM-dd followed by the full weekday name in the default
		// locale.
		title.setText(String.format("%tF", date) + "  " + String.format("%tA", date));
	}

	/**
	 * 判断闰年
	 */
	private boolean isLeapYear(int year) {
		// Gregorian rule: 2024 and 2000 are leap years, but 1900 is not.
		if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))
			return true;
		else
			return false;
	}

	/**
	 * 初始化
	 */
	private void init() {
		// This must run before onCreate builds the year adapter, which reads END_YEAR.
		END_YEAR = Calendar.getInstance().get(Calendar.YEAR);
		final String listBigs[] = { "1", "3", "5", "7", "8", "10", "12" };
		final String listLittles[] = { "4", "6", "9", "11" };
		listBig = Arrays.asList(listBigs);
		listLittle = Arrays.asList(listLittles);
		wheelYear = (WheelView) findViewById(R.id.year);
		wheelMonth = (WheelView) findViewById(R.id.month);
		wheelDay = (WheelView) findViewById(R.id.day);
		wheelHour = (WheelView) findViewById(R.id.hour);
		sign = (TextView) findViewById(R.id.sign);
		wheelMinute = (WheelView) findViewById(R.id.min);
		wheelWu = (WheelView) findViewById(R.id.wu);
		title = (TextView) findViewById(R.id.dialog_title);
		addOkListener();
	}

	/**
	 * 添加确定按钮监听器
	 */
	private void addOkListener() {
		findViewById(R.id.warn_two_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the callback, and with no listener set the choice
				// is simply dropped.
				dismiss();
				if (alarmDialogListener != null) {

					if (isDate) {
						// Date mode reports the year, the month as 1-12 and the day as 1-31.
						alarmDialogListener.onAlarmListener(START_YEAR + wheelYear.getCurrentItem(),
								wheelMonth.getCurrentItem() + 1, wheelDay.getCurrentItem() + 1);
					} else {
						if (AlarmStore.get24HourMode(getContext())) {
							// Time modes report hour 0-23, the minute, and -1 as the unused third
							// value.
							alarmDialogListener.onAlarmListener(wheelHour.getCurrentItem(),
									wheelMinute.getCurrentItem(), -1);
						} else {
							if (wheelWu.getCurrentItem() == 0) {
								// In the morning, index i shows hour i + 1, so (i + 1) % 12 turns
								// 12 AM (index 11) into 0.
								alarmDialogListener.onAlarmListener((wheelHour.getCurrentItem() + 1) % 12,
										wheelMinute.getCurrentItem(), -1);
							} else {
								// In the afternoon, index i becomes i + 13, so 1 PM (index 0)
								// gives 13, while 12 PM (index 11) stays 12.
								if (wheelHour.getCurrentItem() != 11)
									alarmDialogListener.onAlarmListener(wheelHour.getCurrentItem() + 12 + 1,
											wheelMinute.getCurrentItem(), -1);
								else
									alarmDialogListener.onAlarmListener(12, wheelMinute.getCurrentItem(), -1);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * 设置日期改变监听
	 */
	public void setOnAlarmDialogListener(OnAlarmDialogListener alarmListener) {
		this.alarmDialogListener = alarmListener;
	}

	/**
	 * 日期改变监听器
	 */
	public static interface OnAlarmDialogListener {
		/**
		 * The arguments are year, month and day in date mode, or hour, minute and -1 in time mode.
		 */
		public void onAlarmListener(int one, int two, int three);
	}

}
