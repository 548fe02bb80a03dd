/*
 * Stores alarms through the content provider and keeps one pending AlarmManager broadcast for the
 * soonest due alarm. Each call that adds, updates, deletes, enables or snoozes ends in
 * setNextAlert, which prefers a saved snooze and otherwise scans enabled alarms with counts left,
 * recomputing kind 1 times from their list of minutes of day. The snooze lives in the AlarmClock
 * preferences as an alarm id and a time; clearing it also cancels the notification posted under
 * that id. Scheduled alarms travel as marshalled Parcel bytes in the ALARM_ALERT broadcast.
 */
package com.welrarix.huipai.user.alarm;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Parcel;
import android.text.format.DateFormat;
import android.util.Log;

import java.util.Calendar;

/**
 * Helpers to store, query and schedule alarms.
 */
public final  class AlarmStore {
		
	/**
	 * Scans all alarms in times order and returns the first whose extra matches alarmCode,
	 * ignoring case, and whose kind equals isMedical; -1 when the query fails or nothing matches.
	 * alarmCode must not be null.
	 */
	public static int findAlarmId(Context context,String alarmCode,int isMedical){
		Cursor c = context.getContentResolver().query(AlarmColumns.CONTENT_URI,
				AlarmColumns.PROJECTION, null, null,"times ASC");	
		if(c == null){
			return -1;
		}
		if (c.moveToFirst()) {
			do {
				Alarm e = new Alarm(c);
				if(alarmCode.equalsIgnoreCase(e.extra) && isMedical == e.alarmKind){
					c.close();
					return e.alarmId;
				}
			} while (c.moveToNext());
		}
		c.close();
		return -1;
	}

	public static long addAlarm(Context context, Alarm alarm) {
		// A kind 1 alarm's supplied time is replaced by its next occurrence from alarmTimes, and
		// that computed time is what gets returned.
		if(alarm.alarmKind == 1){
			alarm.time = calculateAlarmTime(alarm);
		}
        // Insert the new alarm into the database
        ContentValues values = toContentValues(alarm);
        ContentResolver resolver = context.getContentResolver();
        // The provider's new row id is copied into the alarm, narrowed to int.
        alarm.alarmId = (int) ContentUris.parseId(resolver.insert(
                AlarmColumns.CONTENT_URI, values));
        if (alarm.enabled) {
            // An enabled alarm earlier than a pending snooze drops that snooze.
            cancelSnoozeIfBefore(context, alarm.time);
        }
        setNextAlert(context);
        return alarm.time;
    }

    /**
     * Maps Alarm fields onto provider columns; code joins schedule and extra as "schedule/extra",
     * and a null ringtone is stored as "silent".
     */
    private static ContentValues toContentValues(Alarm alarm) {
        ContentValues values = new ContentValues(8);
        values.put("enabled", alarm.enabled ? 1 : 0);
        values.put("alarmtime", alarm.time);
        values.put("times", alarm.alarmTimes);
        values.put("days", alarm.frequency);
        values.put("daysleft", alarm.totalCount);
        values.put("type", alarm.medicineType);
        values.put("num", alarm.medicineNum);
        values.put("alarm", alarm.status);
        values.put("message", alarm.label);
        values.put("url", alarm.imageUrl);
        values.put("isMedical", alarm.alarmKind);
        values.put("code", alarm.schedule+"/"+alarm.extra);
        values.put("info", alarm.productInfo);
        values.put("alert",
                alarm.ringtone == null ? "silent"
                        : alarm.ringtone.toString());
        return values;
    }

    /**
     * Only rows with enabled=1, in no set order.
     */
    private static Cursor queryEnabledAlarms(ContentResolver contentResolver) {
        return contentResolver.query(AlarmColumns.CONTENT_URI,AlarmColumns.PROJECTION, "enabled=1",null, null);
    }

    public static Cursor queryAlarms(ContentResolver contentResolver, String where) {
        return contentResolver.query(AlarmColumns.CONTENT_URI,
        		AlarmColumns.PROJECTION, where, null, null);
    }

    /**
     * Returns null when the id has no row or the query gives no cursor.
     */
    public static Alarm getAlarm(ContentResolver contentResolver, int alarmId) {
    	
        Cursor cursor = contentResolver.query(
                ContentUris.withAppendedId(AlarmColumns.CONTENT_URI,alarmId), AlarmColumns.PROJECTION, null, null, null);
        Alarm alarm = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                alarm = new Alarm(cursor);
            }
            cursor.close();
        }
        return alarm;
    }

    /**
     * Only logs each enabled alarm whose nonzero time has passed; no row is changed.
     */
    public static void disableExpiredAlarms(final Context context) {
        Cursor cur = queryEnabledAlarms(context.getContentResolver());
        long now = System.currentTimeMillis();
        if (cur.moveToFirst()) {
            do {
            	Alarm alarm = new Alarm(cur);
                if (alarm.time != 0 && alarm.time < now) {
                    if (alarm.enabled) {
                        Log.v("test"
                              ,"Disabling expired alarm set for "
                                      + TimeFormatter.formatTime(alarm.time));
                    }
                }
            } while (cur.moveToNext());
        }
        cur.close();
    }

    public static void deleteAlarm(Context context, int alarmId) {
        // -1 is the no-alarm id and is ignored.
        if (alarmId == -1) return;

        ContentResolver contentResolver = context.getContentResolver();
        /* If alarm is snoozing, lose it */
        cancelSnoozeFor(context, alarmId);

        // The empty where clause adds no filter; the row is picked by the id appended to the URI.
        contentResolver.delete(ContentUris.withAppendedId(AlarmColumns.CONTENT_URI, alarmId), "", null);
        setNextAlert(context);
    }

    /**
     * st is the alarm id to snooze and snooze_time its ring time in ms; st of -1 clears the snooze
     * instead. commit finishes before setNextAlert, which gives a saved snooze priority over every
     * other alarm.
     */
    static void snooze(Context context, int st, long snooze_time) {
        final SharedPreferences prefs = context.getSharedPreferences("AlarmClock", 0);
        if (st == -1) {
            clearSnooze(context, prefs);
        } else {
            final SharedPreferences.Editor ed = prefs.edit();
            ed.putInt("snooze_id", st);
            ed.putLong("snooze_time", snooze_time);
            ed.commit();
        }
        setNextAlert(context);
    }

    /**
     * Enabling and disabling both reset daysleft; enabling a kind 1 alarm also recomputes its next
     * time, and disabling drops its snooze. An unknown id changes nothing but still reschedules.
     */
    public static void enableAlarm(final Context context,
        final int alarmId, boolean enabled) {
        
        Alarm alarm = getAlarm(context.getContentResolver(), alarmId);
        if (alarm != null) {
       
	        ContentResolver contentResolver = context.getContentResolver();
	        ContentValues values = new ContentValues(3);
	        values.put("enabled", enabled ? 1 : 0);
	        // Example: frequency 3 with times "480/1200" gives 6; an empty times string still
	        // splits into one entry, giving frequency.
	        values.put("daysleft", alarm.frequency * alarm.alarmTimes.split("/").length);
	        if (enabled) {
	        	// An empty times string is skipped because calculateAlarmTime would fail to parse
	        	// it.
	        	if(alarm.alarmKind == 1 && alarm.alarmTimes.length() > 0){
	        		values.put("alarmtime", calculateAlarmTime(alarm));
	        	}
	            
	        } else {
	            cancelSnoozeFor(context, alarm.alarmId);
	        }
	
	        contentResolver.update(
	                ContentUris.withAppendedId(AlarmColumns.CONTENT_URI,
	                        alarm.alarmId), values, null, null);
        }

        setNextAlert(context);
    }

    /**
     * Drops the snooze only when time is strictly earlier; with none saved the stored time reads
     * 0, so no positive time is earlier.
     */
    private static void cancelSnoozeIfBefore(Context context, long time) {
        final SharedPreferences prefs = context.getSharedPreferences("AlarmClock", 0);
        long snooze_time = prefs.getLong("snooze_time", 0);
        if (time < snooze_time) clearSnooze(context, prefs);
    }

    /**
     * Cancels the notification posted under the snoozed alarm's id, then removes both keys so a
     * following setNextAlert sees no snooze.
     */
    private static void clearSnooze(Context context,
            final SharedPreferences prefs) {
        int snooze_id = prefs.getInt("snooze_id", -1);
        if (snooze_id != -1) {
            NotificationManager nm = (NotificationManager)context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            nm.cancel(snooze_id);
        }
        final SharedPreferences.Editor ed = prefs.edit();
        ed.remove("snooze_id");
        ed.remove("snooze_time");
        ed.commit();
    }

    /**
     * Request code 0 with FLAG_CANCEL_CURRENT means each call replaces the previously scheduled
     * alert. AlarmReceiver reverses the marshalling; RTC_WAKEUP wakes the device at the given
     * wall-clock time.
     */
    private static void scheduleAlarm(Context context, final Alarm alarm,
            final long timeInMillis) {
        final AlarmManager am = (AlarmManager)
                context.getSystemService(Context.ALARM_SERVICE);
        final Intent alertAlarm = new Intent("com.welrarix.huipai.user.ALARM_ALERT");
        alertAlarm.setPackage(context.getPackageName());
        Parcel out = Parcel.obtain();
        alarm.writeToParcel(out, 0);
        out.setDataPosition(0);
        alertAlarm.putExtra("intent.extra.alarm_raw", out.marshall());
        out.recycle();
        final PendingIntent sender = PendingIntent.getBroadcast(context,
                0, alertAlarm, PendingIntent.FLAG_CANCEL_CURRENT);
        am.set(AlarmManager.RTC_WAKEUP, timeInMillis, sender);
    }

    /**
     * Overwrites the whole row; kind 1 alarms first get a fresh time from alarmTimes. An enabled
     * alarm loses its own snooze and any snooze set later than its time. Returns the stored time.
     */
    public static long updateAlarm(Context context, Alarm alarm) {
    	long daysleft = 0;
    	if(alarm.alarmKind == 1){
    		daysleft = calculateAlarmTime(alarm);
    		alarm.time =daysleft;
    	}
        final ContentValues values = toContentValues(alarm);
        context.getContentResolver().update(
                ContentUris.withAppendedId(
                        AlarmColumns.CONTENT_URI, alarm.alarmId), values, null, null);
        
        final long time = alarm.time;       
        if (alarm.enabled) {
            cancelSnoozeFor(context, alarm.alarmId);
            cancelSnoozeIfBefore(context, time);
        }
        setNextAlert(context);
        return time;
    }

		
	/**
	 * alarmTimes lists minutes after midnight separated by "/"; entries are checked in list order,
	 * and the first one later than the current minute rings today, else the first entry rings
	 * tomorrow. Example: at 09:30 (570) with "480/720/1200", 720 gives 12:00:00.000 today; at
	 * 21:00 (1260) nothing is later, so 480 gives 08:00 tomorrow. An entry equal to the current
	 * minute counts as passed, and the pick is the earliest only when the list is ascending.
	 */
	private static long calculateAlarmTime(final Alarm alarm) {		
		Calendar time = Calendar.getInstance();
		int tempHour = time.get(Calendar.HOUR_OF_DAY);
		int tempMinute = time.get(Calendar.MINUTE);
        int tempTotalMin = tempHour*60+tempMinute;      

        String times = alarm.alarmTimes;
		String[] timeArray = times.split("/");
		int toady = 0;
		int nextDays = 1;
		for(int i=0; i<timeArray.length; i++){
			toady = Integer.valueOf(timeArray[i]);
			if(tempTotalMin < toady){
				nextDays = 0;//today
				break;
			}
		}
		if(nextDays == 1){
			toady = Integer.valueOf(timeArray[0]);
		}
		int alarmHour = toady/60;
		int alarmMinute = toady%60;
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, alarmHour);
		c.set(Calendar.MINUTE, alarmMinute);
		c.set(Calendar.SECOND, 00);
		c.set(Calendar.MILLISECOND, 00);
		if(nextDays == 1){
			c.add(Calendar.DATE, 1);
			Log.v("test", "set next days alarm");
		}else{
			Log.v("test", "set today days alarm");
		}	
		return c.getTimeInMillis();
	}
		
    /**
     * A saved snooze wins: if its alarm still exists it is scheduled at the snooze time and
     * nothing else is considered. Otherwise the soonest enabled alarm with a positive count is
     * scheduled, or the pending alert is cancelled when none qualifies.
     */
    public static void setNextAlert(final Context context) {
        final SharedPreferences prefs =
            context.getSharedPreferences("AlarmClock", 0);
        Alarm alarm = null;
    	boolean hasSnoozed = false;
        int snooze = prefs.getInt("snooze_id", -1);
        if (snooze != -1){
        	long snoozeTime = prefs.getLong("snooze_time", -1);
          // A snooze whose alarm row is gone falls through to the normal scan.
          alarm = getAlarm(context.getContentResolver(), snooze);
          if (alarm != null) {
          	hasSnoozed = true;
          	alarm.time = snoozeTime;
          	scheduleAlarm(context, alarm, alarm.time);
          }
        }
        if (!hasSnoozed) {
            long minTime = Long.MAX_VALUE;
            long alarmTime;
            final long now = System.currentTimeMillis();
            Cursor cursor = queryEnabledAlarms(context.getContentResolver());
            Alarm cal = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    Alarm e = null;
                    do {
                    	e = new Alarm(cursor);
                        // Alarms with no count left are skipped even while enabled.
                        if(e.totalCount > 0){
                        	// Kind 1 alarms with times whose time has come (a reminder that just rang,
                        	// or one never set) get their next time recomputed and written back.
                        	// Other alarms count only if they are still in the future.
                        	if(e.alarmKind == 1 && e.time <= now && e.alarmTimes.length() > 0){
                        		long time = calculateAlarmTime(e);
                        		e.time = time;//calculate next alarm time.
                        		if(e.alarmKind == 1){
                        			e.time = calculateAlarmTime(e);									
                				
                				}                        		
                        		// The recomputed time is written back so the row matches what may
                        		// be scheduled; this update runs for each due kind 1 alarm, not
                        		// only the soonest.
                        		final ContentValues values = toContentValues(e);
                                context.getContentResolver().update(ContentUris.withAppendedId(
                                        AlarmColumns.CONTENT_URI, e.alarmId), values, null, null);
                                alarmTime = e.time;
                                if (alarmTime < minTime) {
                                    minTime = alarmTime;
                                    cal = e;
                                }
                        	
                        	
                        	}else if(e.time > now && e.time < minTime){
                        		minTime = e.time;
                                cal = e;
                        	}
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            // With no candidate, an intent with the same action, package and request code 0 is
            // rebuilt so cancel matches and removes the scheduled alert.
            if (cal != null) {
                scheduleAlarm(context, cal, cal.time);
            }else{
            	AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        		Intent i = new Intent("com.welrarix.huipai.user.ALARM_ALERT");
        		i.setPackage(context.getPackageName());
        		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
        		am.cancel(pi);
            }
        }
    }

    /**
     * Clears the snooze only when it belongs to alarmId; another alarm's snooze is kept.
     */
    static void cancelSnoozeFor(Context context, final int alarmId) {
        final SharedPreferences prefs = context.getSharedPreferences("AlarmClock", 0);
        int snoozeId = prefs.getInt("snooze_id", -1);
        if (snoozeId == -1) {
            // No snooze set, do nothing.
            return;
        } else if (snoozeId == alarmId) {
            // This is the same alarm, clear it.
            clearSnooze(context, prefs);
        }
    }

    /**
     * True when the device shows times in 24-hour format.
     */
    public static boolean get24HourMode(final Context context) {
        return DateFormat.is24HourFormat(context);
    }
}
