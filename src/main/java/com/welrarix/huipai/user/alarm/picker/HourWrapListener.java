/*
 * Carries the hour when the cyclic minute wheel wraps. 59 to 0 moves the hour wheel forward one
 * item, and 0 to 59 moves it back one. It wraps between item 0 and maxHour, given as 23 or 11.
 */
package com.welrarix.huipai.user.alarm.picker;

final class HourWrapListener implements OnWheelChangedListener {
	final DateTimePickerDialog owner;
	final int maxHour;

	HourWrapListener(DateTimePickerDialog dateTimePicKDialog, int maxHour) {
		owner = dateTimePicKDialog;
		this.maxHour = maxHour;
	}

	@Override
	public final void onChanged(int oldwheel, int newwheel) {
		// Only an exact jump from 59 to 0 counts as a forward wrap; any other step leaves the hour
		// alone.
		if (oldwheel == 59 && newwheel == 0) {
			if (owner.hourWheel.getCurrentItem() == maxHour) {
				owner.hourWheel.setCurrentItem(0);
			} else {
				owner.hourWheel.setCurrentItem(owner.hourWheel
						.getCurrentItem() + 1);
			}
		} else if (oldwheel == 0 && newwheel == 59) {
			if (owner.hourWheel.getCurrentItem() == 0) {
				owner.hourWheel.setCurrentItem(maxHour);
			} else {
				owner.hourWheel.setCurrentItem(owner.hourWheel
						.getCurrentItem() - 1);
			}
		}

	}
}
