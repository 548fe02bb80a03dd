/*
 * Saves the reminder on click. It first checks that a name and a reminder date are filled in. Then
 * it either creates a new enabled alarm or updates the activity's existing one, and closes the
 * activity.
 */
package com.welrarix.huipai.user;

import android.view.View;
import android.widget.Toast;

import com.welrarix.huipai.user.alarm.Alarm;
import com.welrarix.huipai.user.alarm.AlarmStore;

final class SaveAlarmListener implements View.OnClickListener {
	private final ShelfLifeAlarmActivity activity;
	
	SaveAlarmListener(ShelfLifeAlarmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		// An empty name shows a long toast and returns before the date is checked.
		if (0 == activity.remindNameInput.getText().toString().length()) {
			Toast.makeText(activity, activity.getString(R.string.input_alarm), Toast.LENGTH_LONG).show();
			return;
		}
		
		String remindDateString = activity.detailDate.getText().toString();
		if (null == remindDateString || "".equals(remindDateString)) {
			Toast.makeText(activity, activity.getString(R.string.set_remind_time), Toast.LENGTH_SHORT).show();
		} else {
            // alarmId -1 means a new alarm. Its extra string joins product name, production date,
            // shelf life, expiry date and days left with % separators, and dateParts entry 0 is
            // parsed as the time.
            if (activity.alarmId == -1) {
                Alarm alarm = new Alarm(activity.imageUrl, activity.remindNameInput.getText().toString(),
                        activity.code, activity.productName + "%" + activity.productDate + "%" +
                        activity.shelfLife + "%" + activity.expiredDate + "%" + activity.leftDays,
                        Long.valueOf(activity.dateParts.get(0)));
                alarm.enabled = true;
                alarm.status = 1;
                alarm.extra = activity.epid;
                AlarmStore.addAlarm(activity, alarm);
            } else {
                // If no date parts were computed, only the label changes and the stored time is
                // kept.
                if (null != activity.dateParts && activity.dateParts.size() > 0) {
                    activity.alarm.label = activity.remindNameInput.getText().toString();
                    activity.alarm.time = Long.valueOf(activity.dateParts.get(0));
                } else {
                    activity.alarm.label = activity.remindNameInput.getText().toString();
                }

                activity.alarm.status = 1;
                AlarmStore.updateAlarm(activity, activity.alarm);
            }

			activity.finish();
		}
	}
}
