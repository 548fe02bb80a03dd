package com.welrarix.huipai.user.alarm;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the chosen spinner position in numSelection. Clearing the selection leaves the
 * previous value in place.
 */
final class QuantitySelectListener implements AdapterView.OnItemSelectedListener {

	final AlarmEdit alarmEdit;

	QuantitySelectListener(AlarmEdit alarmedit) {
		alarmEdit = alarmedit;
	}

	public final void onItemSelected(AdapterView adapterview, View view,
			int position, long row) {
		alarmEdit.numSelection = position;
	}

	public final void onNothingSelected(AdapterView adapterview) {
	}
}
