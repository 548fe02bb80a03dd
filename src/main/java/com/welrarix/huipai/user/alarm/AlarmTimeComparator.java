/*
 * Orders boxed Integer times in ascending order; equal values compare as -1, so the result is only
 * ever 1 or -1.
 */
package com.welrarix.huipai.user.alarm;

import java.util.Comparator;

final class AlarmTimeComparator implements Comparator {

	final AlarmEdit alarmEdit;

	AlarmTimeComparator(AlarmEdit alarmedit) {
		alarmEdit = alarmedit;
	}

	public final int compare(Object obj1, Object obj2) {
		if ((Integer) obj1 > (Integer) obj2)
			return 1;
		else
			return -1;
	}
}
