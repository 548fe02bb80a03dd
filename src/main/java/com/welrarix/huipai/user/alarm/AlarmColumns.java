package com.welrarix.huipai.user.alarm;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Alarm table.
 *
 */
public final class AlarmColumns implements BaseColumns {

    /**
     * The content:// style URL for this table
     */
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.welrarix.huipai.user/alarm");


    /**
     * Columns queried for each alarm.
     */
    static final String[] PROJECTION = {
        _ID, 
        "times", 
        "alarmtime",         
        "enabled", 
        "days", 
        "daysleft", 
        "type", 
        "num",
        "alarm",
        "message",
        "alert",
        "url",
        "isMedical",
        "code",
        "info"       
        };
}
