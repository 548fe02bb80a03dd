/*
 * Creates and versions the SQLite file holding the alarms table; its column names match the
 * projection used by the alarm queries.
 */
package com.welrarix.huipai.user.alarm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * DatabaseHelper helps with database creation and version management.
 *
 */
final class AlarmDbHelper extends SQLiteOpenHelper {

    public AlarmDbHelper(Context context) {
        // Raising the version above 6 makes onUpgrade run on existing installs.
        super(context, "alarm.db", null, 6);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	db
		.execSQL("CREATE TABLE alarms (_id INTEGER PRIMARY KEY,times TEXT, "
				+ "alarmtime INTEGER, enabled INTEGER, days INTEGER, "
				+ "daysleft INTEGER, type INTEGER, num INTEGER, alarm INTEGER, "
				+ "message TEXT, alert TEXT, url TEXT, isMedical INTEGER, "
				+ "code TEXT, info TEXT);");    
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored alarm: the table is dropped and recreated empty.
        db.execSQL("DROP TABLE IF EXISTS alarms");
        onCreate(db);
    }
}
