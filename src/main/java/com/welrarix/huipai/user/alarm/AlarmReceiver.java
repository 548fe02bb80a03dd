/*
 * Handles three broadcast actions for alarms. A killed-alarm broadcast replaces the alarm's
 * notification with a silenced one that reopens AlarmClock, and a cancel-snooze broadcast clears
 * the saved snooze and reschedules. An alert broadcast unpacks the alarm from raw parcel bytes,
 * lowers its remaining count in the provider and reschedules through AlarmStore. Unless the alert
 * is over 30 minutes late, it then wakes the CPU, starts the alert service and activity, and posts
 * an ongoing notification.
 */
package com.welrarix.huipai.user.alarm;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.util.Log;
import android.widget.Toast;

import com.welrarix.huipai.user.R;

public class AlarmReceiver extends BroadcastReceiver {

	private static NotificationManager getNotificationManager(Context context) {
		return (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.welrarix.huipai.user.alarm_killed".equals(intent.getAction())) {
			// The alarm has been killed, update the notification
			int alarmId = intent.getIntExtra("alarm_id", -1);
			// Both extras default to -1; without an alarm id, no notification is touched.
			int timeout = intent.getIntExtra(
					"alarm_killed_timeout", -1);
			NotificationManager nm = getNotificationManager(context);	
			Alarm alarm = null;
			if (alarmId != -1) {
				alarm = AlarmStore.getAlarm(context.getContentResolver(),alarmId);
			}
			if (alarm != null) {
				Intent alarmintent = new Intent(context, AlarmClock.class);
				alarmintent.putExtra("alarm_id", alarm.alarmId);
				PendingIntent pendingalarm = PendingIntent.getActivity(context,
						alarm.alarmId, alarmintent, 0);
				String label = alarm.getLabel(context);			
				Notification n = new Notification.Builder(context)
						.setAutoCancel(true)
						.setContentTitle(label)
						.setContentText(
								context.getString(
										R.string.alarm_alert_alert_silenced,
										timeout)).setContentIntent(pendingalarm)
						.setSmallIcon(R.drawable.clock_small)
						.setWhen(System.currentTimeMillis()).build();
				n.flags |= Notification.FLAG_AUTO_CANCEL;
				// The alert path posts under the same alarm id, so cancelling first lets the
				// silenced notification replace the ringing one.
				nm.cancel(alarm.alarmId);
				nm.notify(alarm.alarmId, n);
			}
		} else if ("com.welrarix.huipai.user.cancel_snooze".equals(intent.getAction())) {
			// A snooze id of -1 clears the saved snooze and its notification; setNextAlert inside
			// then schedules the nearest enabled alarm instead.
			AlarmStore.snooze(context, -1, -1);
		} else if ("com.welrarix.huipai.user.ALARM_ALERT".equals(intent.getAction())) {
			Alarm alarm = null;
			// The alarm arrives as marshalled Parcel bytes, written by AlarmStore.scheduleAlarm,
			// so the parcel must be rewound to position 0 before reading.
			byte[] data = intent.getByteArrayExtra(
					"intent.extra.alarm_raw");
			if (data != null) {
				Parcel in = Parcel.obtain();
				in.unmarshall(data, 0, data.length);
				in.setDataPosition(0);
				alarm = (Alarm) Alarm.CREATOR.createFromParcel(in);
				in.recycle();
			}
			if (alarm == null) {
				Log.v("test", "Failed to parse the alarm from the intent");
				AlarmStore.setNextAlert(context);
				return;
			}	
			
			if (alarm != null) {
				ContentResolver resolver = context.getContentResolver();
				// totalCount is the count read when the alarm was scheduled; storing one less in
				// daysleft records this ring. Example: 3 left becomes 2, and at 0 the alarm is
				// disabled, which through enableAlarm also resets daysleft to frequency times the
				// number of times.
				int tmpnum = alarm.totalCount;
				tmpnum = tmpnum - 1;
				int tmp = tmpnum;
				ContentValues values = new ContentValues(1);
				values.put("daysleft", tmp);
				resolver.update(
						ContentUris.withAppendedId(AlarmColumns.CONTENT_URI,
								alarm.alarmId), values, null, null);
				if(tmp == 0){
					Toast.makeText(context, context.getResources().getString(R.string.alarm_close_notify), Toast.LENGTH_LONG).show();
					boolean enabled = false;
					AlarmStore.enableAlarm(context, alarm.alarmId, enabled);
				}
			}
				
			
			Intent running = new Intent("com.welrarix.huipai.user.ALARM_RUNNING");
			context.sendBroadcast(running);
			// A ring consumes any snooze pending for this alarm.
			AlarmStore.cancelSnoozeFor(context, alarm.alarmId);
			// This tests the count carried in the alarm, from before the decrement above. Both
			// branches reschedule, since enableAlarm ends in setNextAlert too.
			if (alarm.totalCount == 0){
				AlarmStore.enableAlarm(context, alarm.alarmId, false);
			}else{
				AlarmStore.setNextAlert(context);
				Log.v("test", "setNextAlert");
			}
			// Counts and scheduling are already updated above; an alert delivered more than 30
			// minutes (1,800,000 ms) after its time stops here without ringing.
			long now = System.currentTimeMillis();
			Log.v("test",
					"Recevied alarm set for " + 
							TimeFormatter.formatTime(alarm.time));

			// Ignore alarms that went off too long ago
			if (now > alarm.time + (1000 * 60 * 30)) {// 30分钟
				Log.v("test", "Ignoring stale alarm");
				return;
			}
			// The CPU wake lock keeps the device awake while the alert starts; closing system
			// dialogs clears shades and menus that would cover it.
			AlarmAlertWakeLock.acquireCpuWakeLock(context);
			context.sendBroadcast(new Intent(
					Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
			// Decide which activity to start based on the state of the
			// keyguard.
			Class alarmRingBackground = AlarmAlert.class;
			// While the keyguard restricts input, the full-screen alert activity is started
			// instead of the plain one.
			KeyguardManager km = (KeyguardManager) context
					.getSystemService(Context.KEYGUARD_SERVICE);
			if (km.inKeyguardRestrictedInputMode()) {
				// Use the full screen activity while the keyguard is on.
				alarmRingBackground = AlarmAlertFullScreen.class;
			}
			// The service is reached by action, limited to this package, and gets the alarm as a
			// Parcelable extra.
			Intent sender = new Intent("com.welrarix.huipai.user.ALARM_ALERT");
			sender.putExtra("intent.extra.alarm", alarm);
			sender.setPackage(context.getPackageName());
			context.startService(sender);
			
			// Tapping the notification opens the plain alert; the alarm id as request code keeps
			// pending intents for different alarms apart.
			Intent playAlarm = new Intent(context, AlarmAlert.class);
			playAlarm.putExtra("intent.extra.alarm", alarm);
			PendingIntent pendingPlay = PendingIntent.getActivity(context,
					alarm.alarmId, playAlarm, 0);

			String label = alarm.getLabel(context);
		
			Notification n = new Notification.Builder(context)
					.setAutoCancel(true).setContentTitle(label)
					.setContentText(context.getString(R.string.alarm_notify_text))
					.setContentIntent(pendingPlay)
					.setSmallIcon(R.drawable.clock_small)
					.setWhen(System.currentTimeMillis()).build();

			// The ongoing flag keeps the notification from being swiped or cleared while the alarm
			// rings.
			n.flags |= Notification.FLAG_SHOW_LIGHTS
					| Notification.FLAG_ONGOING_EVENT;
			n.defaults |= Notification.DEFAULT_LIGHTS;

			Intent playAlarmFullScreen = new Intent(context, alarmRingBackground);
			playAlarmFullScreen.putExtra("intent.extra.alarm", alarm);			
			// NEW_TASK is required to start an activity from a receiver context; NO_USER_ACTION
			// keeps this launch from counting as user interaction.
			playAlarmFullScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			context.startActivity(playAlarmFullScreen);
			
			NotificationManager nm = getNotificationManager(context);
			// Posted under the alarm id, the same id the killed-alarm path cancels and replaces.
			nm.notify(alarm.alarmId, n);
		}
	}
}
