/*
 * Serves the alarms table through ContentProvider calls, mapping "alarm" URIs to the whole table
 * and "alarm/<id>" URIs to one row by _id. Every operation gets its database from the
 * AlarmDbHelper made in onCreate. Delete, insert and update each notify observers of the affected
 * URI, and query registers its cursor on the request URI so observers hear of later changes.
 */
package com.welrarix.huipai.user.alarm;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Content provider for the "alarms" table under authority com.welrarix.huipai.user. Match code 1 is
 * the whole table, and code 2 is one row, as in "alarm/<id>".
 */
public class AlarmProvider extends ContentProvider {

    private static final UriMatcher alarmUriMatcher;

    private SQLiteOpenHelper dbHelper;

    static {
        alarmUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        alarmUriMatcher.addURI("com.welrarix.huipai.user", "alarm", 1);
        alarmUriMatcher.addURI("com.welrarix.huipai.user", "alarm/#", 2);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String finalWhere;

        int count;
        switch (alarmUriMatcher.match(uri)) {
            case 1:
                count = db.delete("alarms", selection, selectionArgs);
                break;
            case 2:
                // Path segment 1 is the id, e.g. "alarm/5" gives "5"; the caller's selection is
                // wrapped in parentheses so any OR terms in it stay inside the row filter.
                String alarmId = uri.getPathSegments().get(1);
                if (TextUtils.isEmpty(selection)) {
                    finalWhere = "_id=" + alarmId;
                } else {
                    finalWhere = "_id=" + alarmId + " AND (" + selection + ")";
                }
                count = db.delete("alarms", finalWhere, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Cannot delete from URL: " + uri);
        }
        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        switch (alarmUriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/alarms";
            case 2:
                return "vnd.android.cursor.item/alarms";
            default:
                throw new IllegalArgumentException("Unknown URL");
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        long rowId;
        // Only the table URI accepts inserts; a row URI throws.
        if (alarmUriMatcher.match(uri) != 1) {
            throw new IllegalArgumentException("Cannot insert into URL: " + uri);
        }

        ContentValues values = new ContentValues(initialValues);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The null-column "message" lets an empty ContentValues still insert a row;
        // SQLiteDatabase.insert returns -1 on failure, which leads to the SQLException below.
        rowId = db.insert("alarms", "message", values);
        if (rowId >= 0) {
            // The returned URI is AlarmColumns.CONTENT_URI plus the new row id, and observers of
            // that row URI are notified.
            Uri url = ContentUris.withAppendedId(AlarmColumns.CONTENT_URI, rowId);
            getContext().getContentResolver().notifyChange(url, null);
            return url;
        }
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public boolean onCreate() {
        dbHelper = new AlarmDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String orderBy) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (alarmUriMatcher.match(uri)) {
            case 1:
                qb.setTables("alarms");
                break;
            case 2:
                qb.setTables("alarms");
                // The builder combines this id filter with any selection the caller passes.
                qb.appendWhere("_id=");
                qb.appendWhere(uri.getPathSegments().get(1));
                break;
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor ret = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
        if (ret != null) {
            // Ties the cursor to the request URI, so a later notifyChange on that URI reaches the
            // cursor's observers.
            ret.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return ret;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count;
        long rowId = 0;
        int match = alarmUriMatcher.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Only row URIs can be updated. The "#" pattern ensures the id is numeric, and selection
        // and selectionArgs are not used.
        if (match == 2) {
            String alarmId = uri.getPathSegments().get(1);
            rowId = Long.parseLong(alarmId);
            count = db.update("alarms", values, "_id="
                    + rowId, null);
        } else {
            throw new UnsupportedOperationException("Cannot update URL: " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
