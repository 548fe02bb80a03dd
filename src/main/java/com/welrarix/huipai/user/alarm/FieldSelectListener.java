package com.welrarix.huipai.user.alarm;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the chosen spinner position in typeSelection. Clearing the selection leaves the stored
 * value unchanged.
 */
final class FieldSelectListener implements AdapterView.OnItemSelectedListener {

	final AlarmEdit alarmEdit;

	FieldSelectListener(AlarmEdit alarmedit) {
		alarmEdit = alarmedit;
	}

	public final void onItemSelected(AdapterView adapterview, View view,
			int position, long row) {
		alarmEdit.typeSelection = position;
	}

	public final void onNothingSelected(AdapterView adapterview) {
	}
}
