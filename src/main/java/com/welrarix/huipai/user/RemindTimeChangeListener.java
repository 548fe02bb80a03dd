/*
 * Recomputes the reminder date when a reminder radio button changes. The first three choices count
 * a fixed number of days forward from now; the last three count from the production date to a set
 * number of days before the shelf life ends. The date parts returned by AppUtils.addDaysToTimeList
 * are stored on the activity, and entry 1 is shown in the date field.
 */
package com.welrarix.huipai.user;

import android.widget.RadioGroup;

import com.welrarix.huipai.user.tools.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class RemindTimeChangeListener implements RadioGroup.OnCheckedChangeListener {
	private final ShelfLifeAlarmActivity activity;
	
	RemindTimeChangeListener(ShelfLifeAlarmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
		// While the activity's updatingDate flag is set, the check change is ignored and the date
		// fields are left alone.
		if (activity.updatingDate) {
			return;
		}
		// shelfLife holds whole days as text, and a non-numeric value throws here. Example: shelf
		// life 30 with laterDays1 of 7 makes radio_but4 set remindSlot to 23, counted from the
		// production date.
		int days = Integer.parseInt(activity.shelfLife);
		boolean needDatePart = false;
		// An unknown id keeps the previous remindSlot and goes through the production-date branch
		// below.
		switch (checkedId) {
			case R.id.radio_but1:
				needDatePart = true;
				activity.remindSlot = activity.remindDays1;
				break;
				
			case R.id.radio_but2:
				needDatePart = true;
				activity.remindSlot = activity.remindDays2;
				break;
				
			case R.id.radio_but3:
				needDatePart = true;
				activity.remindSlot = activity.remindDays3;
				break;
				
			case R.id.radio_but4:
				activity.remindSlot = days - activity.laterDays1;
				break;
				
			case R.id.radio_but5:
				activity.remindSlot = days - activity.laterDays2;
				break;
				
			case R.id.radio_but6:
				activity.remindSlot = days - activity.laterDays3;
				break;
			
			default:
				break;
		}
		
		// The current time is formatted with the 24- or 12-hour pattern, and remindSlot days are
		// added using that same formatter to parse and format.
		if (needDatePart) {
			SimpleDateFormat formatter;
			final Date date;
			if (AppUtils.is24HourFormat(activity.getApplicationContext())) {
				formatter = new SimpleDateFormat(activity
						.getString(R.string.date_formate_two));
				date = new Date();
			} else {
				formatter = new SimpleDateFormat(activity
						.getString(R.string.date_formate_one));
				date = new Date();
			}
			String removeDate = formatter.format(date);
			activity.dateParts = AppUtils.addDaysToTimeList(removeDate, activity.remindSlot,
					formatter, formatter);
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat(
					activity.getString(R.string.publicfun_timeformat));
			SimpleDateFormat sdf2;
			if (AppUtils.is24HourFormat(activity.getApplicationContext())) {
				sdf2 = new SimpleDateFormat(activity
						.getString(R.string.date_formate_two));
			} else {
				sdf2 = new SimpleDateFormat(activity
						.getString(R.string.date_formate_one));
			}

			// The production date is parsed with the public time format, and the result is
			// formatted with the clock-dependent pattern.
			activity.dateParts = AppUtils.addDaysToTimeList(activity.productDate,
					activity.remindSlot, sdf, sdf2);
			
			// 使用当前时间作为提醒时间"分时"的解析依据
			Calendar calendar = Calendar.getInstance();
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			
			// The date token of entry 1 is kept, plus the second token in 12-hour mode. The
			// current hour and minute are appended, and the string is reparsed with zero days
			// added.
			String datestr = activity.dateParts.get(1);
			String[] str = datestr.split(" ");
			
			if (AppUtils.is24HourFormat(activity.getApplicationContext())) {
				datestr = str[0] + " " + hour + ":" + minute;
			} else {
				datestr = str[0] + " " + str[1] + " " + hour + ":" + minute;
			}
			
			activity.dateParts = AppUtils.addDaysToTimeList(datestr, 0, sdf2, sdf2);
		}
		activity.detailDate.setText(activity.dateParts.get(1));
	}
}
