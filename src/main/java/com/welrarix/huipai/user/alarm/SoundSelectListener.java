package com.welrarix.huipai.user.alarm;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the chosen spinner position in alarmSelection. Clearing the selection keeps the previous
 * value.
 */
final class SoundSelectListener implements AdapterView.OnItemSelectedListener {

	final AlarmEdit alarmEdit;

	SoundSelectListener(AlarmEdit alarmedit) {
		alarmEdit = alarmedit;
	}

	public final void onItemSelected(AdapterView adapterview, View view,
			int position, long row) {
		alarmEdit.alarmSelection = position;
	}

	public final void onNothingSelected(AdapterView adapterview) {
	}
}
