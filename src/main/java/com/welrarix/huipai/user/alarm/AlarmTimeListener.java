/*
 * Checks a time chosen on the picker, using its first two arguments as hour and minute, and stores
 * it in AlarmEdit.times as hour × 60 + minute. A time equal to any stored one is refused with a
 * toast. So is a time within 30 minutes of a row other than the one being edited. Otherwise the
 * time is appended when editingIndex is -1, or it replaces that row and editingIndex goes back to
 * -1.
 */
package com.welrarix.huipai.user.alarm;

import android.widget.Toast;

import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.alarm.picker.OnDateSelectedListener;

final class AlarmTimeListener implements OnDateSelectedListener {

	final AlarmEdit alarmEdit;

	AlarmTimeListener(AlarmEdit alarmedit) {
		alarmEdit = alarmedit;
	}

	@Override
	public final void onDateSelected(int yearOrHour, int month, int day) {
		System.out.println("yearOrHour " + yearOrHour + month);
		alarmEdit.pickedHour = yearOrHour;
		alarmEdit.pickedMinute = month;

		int mTotalTime = alarmEdit.pickedHour * 60 + alarmEdit.pickedMinute;
		for (int iCount = 0; iCount < alarmEdit.times.size(); iCount++) {
			int iTime = (Integer) alarmEdit.times.get(iCount);
			int iSpantTime = Math.abs(mTotalTime - iTime);
			if (mTotalTime == iTime) {
				Toast.makeText(alarmEdit,
						alarmEdit.getString(R.string.time_not_same), Toast.LENGTH_LONG).show();
				return;
			} else if (iSpantTime < 31 && iCount != alarmEdit.editingIndex) {
				Toast.makeText(alarmEdit,
						alarmEdit.getString(R.string.alarm_tip), Toast.LENGTH_LONG).show();
				return;
			}
		}
		if (alarmEdit.editingIndex == -1) {
			alarmEdit.times.add(Integer.valueOf(mTotalTime));
			alarmEdit.adapter.notifyDataSetChanged();
			alarmEdit.listView
					.setSelection(alarmEdit.listView.getCount() - 1);
		} else {
			alarmEdit.times.set(alarmEdit.editingIndex, Integer
					.valueOf(mTotalTime));
			alarmEdit.editingIndex = -1;
			alarmEdit.adapter.notifyDataSetChanged();
		}
		AlarmEdit.fitListHeight(alarmEdit.listView);
	}
}
