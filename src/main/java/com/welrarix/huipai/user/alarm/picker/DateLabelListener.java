package com.welrarix.huipai.user.alarm.picker;

/**
 * Rebuilds the title from all three wheels whenever the day moves.
 */
final class DateLabelListener implements OnWheelChangedListener {
	final DateTimePickerDialog owner;

	DateLabelListener(DateTimePickerDialog d) {
		owner = d;
	}

	@Override
	public final void onChanged(int oldwheel, int newwheel) {
		owner.updateDateLabel(false);
	}
}
