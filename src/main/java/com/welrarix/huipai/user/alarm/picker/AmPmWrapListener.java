/*
 * Keeps the AM/PM wheel in step with the 12-hour wheel, whose items 0 to 11 show hours 1 to 12.
 * When the hour moves between item 10 (11) and item 11 (12) in either direction, it flips AM/PM.
 * The dialog attaches it to the hour wheel only in 12-hour mode.
 */
package com.welrarix.huipai.user.alarm.picker;

final class AmPmWrapListener implements OnWheelChangedListener {
	final DateTimePickerDialog owner;

	AmPmWrapListener(DateTimePickerDialog dateTimePicKDialog) {
		owner = dateTimePicKDialog;
	}

	@Override
	public final void onChanged(int oldwheel, int newwheel) {
		// 小时在11与12之间切换时，翻转上午/下午
		if (owner.amPmWheel.getCurrentItem() == 1
				&& (oldwheel + 1) == 12 && (newwheel + 1) == 11) {
			// The flip works both ways: afternoon (item 1) goes to morning (item 0) here, and the
			// cases below turn morning into afternoon.
			owner.amPmWheel.setCurrentItem(0);
		} else if (owner.amPmWheel.getCurrentItem() == 1
				&& (oldwheel + 1) == 11 && (newwheel + 1) == 12) {
			owner.amPmWheel.setCurrentItem(0);
		}

		else if (owner.amPmWheel.getCurrentItem() == 0
				&& (oldwheel + 1) == 12 && (newwheel + 1) == 11) {
			owner.amPmWheel.setCurrentItem(1);
		} else if (owner.amPmWheel.getCurrentItem() == 0
				&& (oldwheel + 1) == 11 && (newwheel + 1) == 12) {
			owner.amPmWheel.setCurrentItem(1);
		}

	}
}
