/*
 * Handles the confirm tap. It closes the dialog, then reads the wheels and reports one value
 * through the dialog's OnDateSelectedListener. In date mode it reports year, month and day. In
 * time mode it reports a 24-hour hour, the minute and -1.
 */
package com.welrarix.huipai.user.alarm.picker;

import android.text.format.DateFormat;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final DateTimePickerDialog owner;

	ConfirmClickListener(DateTimePickerDialog dateTimePicKDialog) {
		owner = dateTimePicKDialog;
	}

	@Override
	public final void onClick(View v) {
			// The dialog is dismissed even when no listener is set.
			owner.dismiss();
			if (owner.dateListener != null) {
				if (owner.dateMode) {
					// In date mode the slots named hour, minute and year carry the year (item +
					// 1900), the 1-based month and the 1-based day. For example, items 90, 8, 6
					// give 1990, 9, 7.
					owner.dateListener.onDateSelected(DateTimePickerDialog.minYear
							+ owner.yearWheel.getCurrentItem(),
							owner.monthWheel.getCurrentItem() + 1,
							owner.dayWheel.getCurrentItem() + 1);
				} else {
					if (DateFormat.is24HourFormat(owner.getContext())) {
						// The 24-hour hour adapter runs from 0 to 23, so each item index is
						// already the hour.
						owner.dateListener.onDateSelected(
								owner.hourWheel.getCurrentItem(),
								owner.minuteWheel.getCurrentItem(), -1);
					} else {
						// Morning item i gives hour i+1, e.g. item 2 gives 3, and item 11 (12 AM)
						// gives 0. Afternoon item i gives i+13, e.g. item 2 gives 15. Item 11 is
						// 12 PM, which is reported as 12.
						if (owner.amPmWheel.getCurrentItem() == 0) {
							owner.dateListener.onDateSelected(
									(1 + owner.hourWheel.getCurrentItem()) % 12,
									owner.minuteWheel.getCurrentItem(), -1);
						} else {
							if (owner.hourWheel.getCurrentItem() == 11) {
								owner.dateListener.onDateSelected(12,
										owner.minuteWheel.getCurrentItem(), -1);
								// Returning here skips the general afternoon formula, which would
								// give 24 for item 11.
								return;
							}
							owner.dateListener.onDateSelected(
									13 + owner.hourWheel.getCurrentItem(),
									owner.minuteWheel.getCurrentItem(), -1);
						}
					}
				}

			}
			return;
	}
}
