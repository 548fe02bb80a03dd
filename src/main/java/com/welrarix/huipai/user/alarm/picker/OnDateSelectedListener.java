/*
 * Receives the picker's result: year, month and day in date mode, or hour, minute and -1 in time
 * mode.
 */
package com.welrarix.huipai.user.alarm.picker;

public interface OnDateSelectedListener {
	public void onDateSelected(int hour,int minute,int year);
}
