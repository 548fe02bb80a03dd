/*
 * Reacts to the year wheel. It recomputes the day range for the selected month, using the new year
 * for February's leap check, then pulls back a day that no longer fits and retitles the dialog.
 */
package com.welrarix.huipai.user.alarm.picker;

final class YearChangeListener implements OnWheelChangedListener {
	final DateTimePickerDialog owner;

	YearChangeListener(DateTimePickerDialog d) {
		owner = d;
	}

	@Override
	public final void onChanged(int oldwheel, int newwheel) {
		// 判断大小月及是否闰年,用来确定"日"的数据
		int curDay = owner.dayWheel.getCurrentItem();
		// Months with 31 or 30 days do not depend on the year; only February's range changes here.
		if (owner.thirtyOneDayMonths.contains(String.valueOf(owner.monthWheel
				.getCurrentItem() + 1))) {
			owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
		} else if (owner.thirtyDayMonths.contains(String
				.valueOf(owner.monthWheel.getCurrentItem() + 1))) {
			owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 30, "%02d"));
			if (curDay == 30) {
				// Item 30 (day 31) falls to item 29 (day 30).
				owner.dayWheel.setCurrentItem(29);
			}
		} else {
			// The leap check uses the new item, for example item 100, which is 2000 and a leap
			// year, so February gets 29 days.
			if (DateTimePickerDialog.isLeapYear(DateTimePickerDialog.minYear + newwheel)) {
				owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 29, "%02d"));
				if (curDay >= 29) {
					owner.dayWheel.setCurrentItem(28);
				}
			} else {
				owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 28, "%02d"));
				if (curDay >= 28) {
					owner.dayWheel.setCurrentItem(27);
				}
			}
		}

		// The title is rebuilt from all three wheels after the day is clamped.
		owner.updateDateLabel(false);

	}
}
