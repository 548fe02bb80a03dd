/*
 * Reacts to the month wheel. It picks the day range for the new month (31, 30, or 28/29 by the
 * year wheel's leap year), pulls back a day that no longer fits, then retitles the dialog.
 */
package com.welrarix.huipai.user.alarm.picker;

final class MonthChangeListener implements OnWheelChangedListener {
	final DateTimePickerDialog owner;

	MonthChangeListener(DateTimePickerDialog d) {
		owner = d;
	}

	@Override
	public final void onChanged(int oldwheel, int newwheel) {
		// The wheel gives zero-based items, so item 1 means February.
		int newMonth = newwheel + 1;
		// 判断大小月及是否闰年,用来确定"日"的数据
		int curDay = owner.dayWheel.getCurrentItem();
		if (owner.thirtyOneDayMonths.contains(String.valueOf(newMonth))) {
			owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
		} else if (owner.thirtyDayMonths.contains(String.valueOf(newMonth))) {
			owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 30, "%02d"));
			// curDay is an item index, so 30 means day 31; it is pulled back to item 29, which is
			// day 30.
			if (curDay == 30) {
				owner.dayWheel.setCurrentItem(29);
			}
		} else {
			if (DateTimePickerDialog
					.isLeapYear(owner.yearWheel.getCurrentItem() + DateTimePickerDialog.minYear)) {
				owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 29, "%02d"));
				// In a leap February, items 29 and 30 (days 30 and 31) both fall to item 28, which
				// is day 29.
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

		// The title is rebuilt from the wheels after any clamping above.
		owner.updateDateLabel(false);

	}

}
