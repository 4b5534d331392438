/*
 * Stores app log strings as rows in a SQLite table reached through the shared AppLogDbHelper, and
 * reads or trims them oldest first by autoincrement id. Callers get one shared instance from
 * getInstance. insetLog appends a row stamped with the current time, queryLog returns every stored
 * content string in id order as a JSONArray, and deleteLog removes rows with the lowest ids. Each
 * operation opens the database through the helper and calls closeDatabase in its finally block,
 * and exceptions are printed and swallowed rather than thrown.
 */
package com.xm.xmlog.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;

public class AppOnlineLogDao {
    public AppLogDbHelper helper;
    public static AppOnlineLogDao mInstance;
    public static final String TABLE = "xm_app_online_log";
    public static final String ITEM_ROW_ID = "id";
    public static final String ITEM_DATE = "date";
    public static final String ITEM_TIMESTAMP = "timestamp";
    public static final String ITEM_CONTENT = "content";
    /**
     * The autoincrement id records insertion order, which is the order that both queryLog and
     * deleteLog rely on.
     */
    public static final String CREATE_TABLE = "create table xm_app_online_log(id  integer primary key autoincrement not null,date text,timestamp integer,content text)";
    /**
     * The pattern has two spaces between date and time; this text is stored beside the raw
     * millisecond timestamp from the same clock read.
     */
    public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");

    public AppOnlineLogDao(Context context) {
        helper = AppLogDbHelper.getInstance(context);
    }

    public static AppOnlineLogDao getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AppOnlineLogDao.class) {
                if (mInstance == null) {
                    // Only the application context reaches the helper, so an Activity passed in is
                    // not kept alive by the singleton.
                    mInstance = new AppOnlineLogDao(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Takes the clock once, so the date text and the timestamp column always describe the same
     * instant.
     */
    public synchronized void insetLog(String logData) {
        try {
            SQLiteDatabase db = helper.openDatabase();
            long timeStamp = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put(ITEM_DATE, sdf.format(new Date(timeStamp)));
            values.put(ITEM_TIMESTAMP, timeStamp);
            values.put(ITEM_CONTENT, logData);
            db.insert(TABLE, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.closeDatabase();
            }
        }
    }

    public synchronized void deleteLog(int limit) {
        try {
            SQLiteDatabase db = helper.openDatabase();
            // Removes the oldest rows: with ids 4, 5, 9 and 12 stored, limit 3 deletes 4, 5 and 9
            // and keeps 12.
            db.execSQL("delete from " + TABLE + " where " + ITEM_ROW_ID + " in (select " + ITEM_ROW_ID + " from " + TABLE + " order by " + ITEM_ROW_ID + " asc limit " + limit + ")");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.closeDatabase();
            }
        }
    }

    public JSONArray queryLog() {
        JSONArray jsonArray = new JSONArray();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.openDatabase();
            cursor = db.rawQuery("select " + ITEM_CONTENT + " from " + TABLE + " order by " + ITEM_ROW_ID, null);
            while (cursor.moveToNext()) {
                String logData = cursor.getString(cursor.getColumnIndex(ITEM_CONTENT));
                jsonArray.put(logData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (helper != null) {
                helper.closeDatabase();
            }
        }
        // If the query throws, this returns whatever strings were added before the failure,
        // possibly none.
        return jsonArray;
    }
}
