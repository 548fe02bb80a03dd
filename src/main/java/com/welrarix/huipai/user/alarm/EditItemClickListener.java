/*
 * Opens the time picker to edit a row. The row position comes from the clicked view's id, and its
 * stored minutes are split into pickedHour and pickedMinute.
 */
package com.welrarix.huipai.user.alarm;

import android.view.View;

final class EditItemClickListener implements android.view.View.OnClickListener {

	final AlarmListAdapter adapter;

	EditItemClickListener(AlarmListAdapter alarmlistadapter) {
		adapter = alarmlistadapter;
	}

	public final void onClick(View view) {
		adapter.alarmEdit.editingIndex = view.getId();
		adapter.alarmEdit.pickedHour = (Integer) adapter.alarmEdit.times
				.get(adapter.alarmEdit.editingIndex) / 60;
		adapter.alarmEdit.pickedMinute = (Integer) adapter.alarmEdit.times
				.get(adapter.alarmEdit.editingIndex) % 60;
		AlarmEdit.showTimePicker(adapter.alarmEdit);
	}
}
