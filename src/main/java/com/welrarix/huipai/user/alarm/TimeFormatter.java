/*
 * Formats epoch millis as local 24-hour time with milliseconds and an AM/PM marker, e.g.
 * 13:05:09.042 PM.
 */
package com.welrarix.huipai.user.alarm;

import java.text.SimpleDateFormat;
import java.util.Date;

final class TimeFormatter {

    static String formatTime(long timeInMillis) {
          SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS aaa");
          return dateFormat.format(new Date(timeInMillis));
    }
}
