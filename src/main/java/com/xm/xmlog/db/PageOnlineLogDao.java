/*
 * Keeps page log strings in their own SQLite table through the shared AppLogDbHelper and hands
 * them out in batches, oldest first. A singleton from getInstance serves every caller. insetLog
 * appends a time-stamped row, queryLog(limit) reads the first limit contents by id, queryLogNumber
 * counts rows, and deleteLog(limit) removes the same lowest ids. Read and delete therefore pair
 * up: reading n rows and then deleting n removes exactly that batch, as long as no other delete
 * runs between them. Every method closes the helper in finally and turns errors into printed stack
 * traces.
 */
package com.xm.xmlog.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;

public class PageOnlineLogDao {
    public AppLogDbHelper helper;
    public static PageOnlineLogDao mInstance;
    public static final String TABLE = "xm_page_online_log";
    public static final String ITEM_ROW_ID = "id";
    public static final String ITEM_DATE = "date";
    public static final String ITEM_TIMESTAMP = "timestamp";
    public static final String ITEM_CONTENT = "content";
    public static final String CREATE_TABLE = "create table xm_page_online_log(id  integer primary key autoincrement not null,date text,timestamp integer,content text)";
    public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");

    public PageOnlineLogDao(Context context) {
        helper = AppLogDbHelper.getInstance(context);
    }

    public static PageOnlineLogDao getInstance(Context context) {
        if (mInstance == null) {
            synchronized (PageOnlineLogDao.class) {
                if (mInstance == null) {
                    // Storing the application context keeps a short-lived context from being held
                    // by the static instance.
                    mInstance = new PageOnlineLogDao(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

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
            // The limit is concatenated into the SQL; with ids 2, 3, 7 stored, limit 2 deletes 2
            // and 3 and keeps 7.
            db.execSQL("delete from " + TABLE + " where " + ITEM_ROW_ID + " in (select " + ITEM_ROW_ID + " from " + TABLE + " order by " + ITEM_ROW_ID + " asc limit " + limit + ")");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.closeDatabase();
            }
        }
    }

    /**
     * Returns at most limit content strings in ascending id order, the batch that deleteLog with
     * the same count later removes.
     */
    public JSONArray queryLog(int limit) {
        JSONArray jsonArray = new JSONArray();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.openDatabase();
            // The limit is bound as a string argument, so limit 10 yields the ten oldest rows, or
            // fewer if the table holds fewer.
            cursor = db.rawQuery("select " + ITEM_CONTENT + " from " + TABLE + " order by " + ITEM_ROW_ID + " asc limit " + " ? ", new String[]{String.valueOf(limit)});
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
        // On any exception the array holds only the rows read before the failure.
        return jsonArray;
    }

    public int queryLogNumber() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.openDatabase();
            cursor = db.rawQuery("select count(*) from " + TABLE, null);
            if (cursor.moveToFirst()) {
                // count(*) always yields exactly one row, so moveToFirst succeeds whenever the
                // query itself runs.
                int cnt = cursor.getInt(0);
                // Returning here still runs the finally block, so the cursor and the helper are
                // closed first.
                return cnt;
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
        // Reached only when the query throws, so callers get 0 both for an error and for a real
        // empty table.
        return 0;
    }
}
