/*
 * On click, starts an activity through an implicit intent with the service action, passing the
 * alarm's schedule as "code" and "alarm" set to true.
 */
package com.welrarix.huipai.user.alarm;

import android.content.Intent;
import android.view.View;

final class ServiceStartClickListener implements android.view.View.OnClickListener {

	final AlarmEdit alarmEdit;

	ServiceStartClickListener(AlarmEdit alarmedit) {
		alarmEdit = alarmedit;
	}

	public final void onClick(View view) {
		Intent intent2 = new Intent();
		intent2.setAction("com.welrarix.huipai.user.SERVICE");
		intent2.putExtra("code", alarmEdit.alarm.schedule);
		intent2.putExtra("alarm", true);
		alarmEdit.startActivity(intent2);
	}
}
