/*
 * Owns the shared SQLite file xm_basic_log.db, which holds the app online, page online and
 * activity log tables, and hands one writable connection to the DAOs. openDatabase and
 * closeDatabase keep a use count, so every open must be paired with exactly one close. The first
 * open obtains the database and the last matching close shuts it. All three tables are created
 * when the file is first created, and the upgrade hook does nothing.
 */
package com.xm.xmlog.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class AppLogDbHelper extends SQLiteOpenHelper {

    /**
     * 默认数据库名称
     */
    public static final String DEFAULT_DB_NAME = "xm_basic_log.db";

    public static final int VERSION = 1;
    public static AppLogDbHelper mInstance;
    public AtomicInteger mOpenCounter = new AtomicInteger();
    public SQLiteDatabase mDatabase;


    public static AppLogDbHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AppLogDbHelper.class) {
                if (mInstance == null) {
                    mInstance = new AppLogDbHelper(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public AppLogDbHelper(Context context) {
        this(context, DEFAULT_DB_NAME);
    }

    public AppLogDbHelper(Context context, String name) {
        this(context, name, VERSION);
    }

    public AppLogDbHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public AppLogDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // These two tables store a text content column plus a timestamp, unlike the activity
        // table, which has one column per field.
        db.execSQL("create table xm_app_online_log(id  integer primary key autoincrement not null,date text,timestamp integer,content text)");
        db.execSQL("create table xm_page_online_log(id  integer primary key autoincrement not null,date text,timestamp integer,content text)");
        db.execSQL(AppActivityLogDao.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public synchronized SQLiteDatabase openDatabase() {
        // Only the open that raises the count from 0 to 1 fetches the database; later opens share
        // the same mDatabase.
        if (mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            mDatabase = getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        // Only the close that brings the count back to zero closes the connection; earlier closes
        // leave it open for the other callers still using it.
        if (mOpenCounter.decrementAndGet() == 0) {
            // Closing database
            if (mDatabase != null) {
                mDatabase.close();
            }
        }
    }
}
