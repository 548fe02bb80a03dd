/*
 * Schedules a daily broadcast with the APP_UPDATE_ALARM_RECEIVER action. It first fires at 11:00
 * local time today if the current hour is before 11, otherwise at 11:00 tomorrow. The trigger is
 * built by formatting today's date with a fixed 11:00 and parsing it back to epoch milliseconds,
 * then repeated every AlarmManager.INTERVAL_DAY with RTC_WAKEUP.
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

/**
 * 应用程序更新提醒器
 */
public class AppUpdateAlarm {
    // APP_UPDATE_ALARM_RECEIVER路径
    public static final String APP_UPDATE_ALARM_RECEIVER = "com.welrarix.huipai.user.APP_UPDATE_ALARM_RECEIVER";

    public static void setAlarm(Context context) {

        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(APP_UPDATE_ALARM_RECEIVER);
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent for this action and request code
        // 0, so calling setAlarm again leaves only the newly scheduled alarm firing.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // 设置一个定时发送广播的时间
        Calendar calendar = Calendar.getInstance();
        int yearSet = calendar.get(java.util.Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is why one is added when the date string is built.
        int monthSet = calendar.get(java.util.Calendar.MONTH);
        int daySet = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        int hourSet = calendar.get(java.util.Calendar.HOUR_OF_DAY);

        //这个地方就是设置执行事务的时间。
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.getDefault());
        String time = yearSet + "-" + (monthSet + 1) + "-" + daySet + " 11:00";
        long firstTime = 0;
        try {
            // If parsing fails, firstTime stays 0.
            firstTime = format.parse(time).getTime();
        } catch (ParseException e) {
        }

        // 这里设置时间是设置为当前时间的下一个11点，如果当前时间已经过了11点，那么就再在24小时后执行。
        if (hourSet >= 11) {
            // Adds 86,400,000 ms; for example at 15:20 the parsed 11:00 today is moved to 11:00
            // tomorrow, while at 9:05 it is kept.
            firstTime += 24 * 60 * 60 * 1000;
        }
        // 一天响闹一次，表示每隔一天执行一次。
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
