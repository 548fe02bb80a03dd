/*
 * Schedules a repeating daily broadcast of the APP_UPDATE_ALARM_RECEIVER action at 11:00 local
 * time, using an RTC wake-up alarm. FLAG_CANCEL_CURRENT cancels any existing pending intent for
 * that broadcast before a new one is created.
 */
package com.welrarix.huipai.user;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class UpdateAlarmScheduler {
    public static void scheduleDailyUpdate(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("com.welrarix.huipai.user.APP_UPDATE_ALARM_RECEIVER");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        int currentHour = now.get(Calendar.HOUR_OF_DAY);
        // The "hh" pattern is a 12-hour clock, so "11:00" with no AM/PM marker parses as 11 in the
        // morning. Calendar months start at 0, hence the +1 when the date is built.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.getDefault());
        String dateStr = year + "-" + (month + 1) + "-" + day + " 11:00";
        long alarmTime = 0;
        try {
            alarmTime = sdf.parse(dateStr).getTime();
        } catch (ParseException e) {
        }
        // Past today's 11:00, start from tomorrow
        if (currentHour >= 11) {
            // 86400000 ms is one day. Called at 11:20, the first alarm is tomorrow at 11:00;
            // called at 10:59, it is today at 11:00.
            alarmTime += 86400000;
        }
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime, 86400000, pendingIntent);
    }
}
