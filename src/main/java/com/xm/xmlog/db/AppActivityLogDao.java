/*
 * Stores activity events in the xm_app_act_log table of the shared log database and reads them
 * back in insertion order. A caller can queue events, count them, fetch the oldest batch and
 * delete that batch once it has been sent. Each method opens the database through AppLogDbHelper's
 * use counter and releases it in finally. Insert and delete are synchronized on the DAO; count and
 * query are not. Errors are printed and swallowed, so a failure shows up as a missing row, a zero
 * count or an empty list.
 */
package com.xm.xmlog.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xm.xmlog.bean.XMActivityBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppActivityLogDao {
    public static final String TABLE = "xm_app_act_log";
    public static final String ITEM_ROW_ID = "id";
    public static final String ITEM_DATE = "date";
    public static final String ITEM_TIMESTAMP = "timestamp";
    public static final String ITEM_ACTENTRYID = "actentryid";
    public static final String ITEM_ENTRYTYPE = "entrytype";
    public static final String ITEM_ACTID = "actid";
    public static final String ITEM_SUBACTID = "subactid";
    public static final String ITEM_MATERIALID = "materialid";
    public static final String ITEM_TYPE = "type";

    /**
     * AppLogDbHelper.onCreate runs this statement. The autoincrement id gives the first-in,
     * first-out order that queries and deletes rely on, and date holds a formatted copy of
     * timestamp.
     */
    public static final String CREATE_TABLE = "create table " +
            "xm_app_act_log" + "(" +
            ITEM_ROW_ID + "  integer primary key autoincrement not null" + "," +
            ITEM_DATE + " text,"+
            ITEM_TIMESTAMP + " integer" + "," +
            ITEM_ACTENTRYID + " text"  + "," +
            ITEM_ENTRYTYPE + " text"  + "," +
            ITEM_ACTID + " text"  + "," +
            ITEM_SUBACTID + " text"  + "," +
            ITEM_MATERIALID + " text"  + "," +
            ITEM_TYPE + " text" +
            ")";
    public static AppActivityLogDao mInstance;
    public AppLogDbHelper helper;

    public AppActivityLogDao(Context context) {
        helper = AppLogDbHelper.getInstance(context);
    }

    public static AppActivityLogDao getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AppActivityLogDao.class) {
                if (mInstance == null) {
                    // Keeps the application context, so the singleton does not hold on to
                    // whichever Context was passed in.
                    mInstance = new AppActivityLogDao(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * SimpleDateFormat is not thread-safe, and it is used only inside the synchronized insert. The
     * pattern has two spaces between the date and the time, and the stored text keeps them.
     */
    public SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");

    /**
     * 插入一条数据
     */
    synchronized public void insetLog(XMActivityBean bean) {
        try {
            SQLiteDatabase db = helper.openDatabase();
            long time = bean.getActTime();
            ContentValues cv = new ContentValues();
            // Only the type, the ids and the act time are stored; the bean's batched click times
            // and count are not saved.
            cv.put(ITEM_DATE, sdf.format(new Date(time)));
            cv.put(ITEM_TIMESTAMP, time);
            cv.put(ITEM_ACTENTRYID, bean.getActentryid());
            cv.put(ITEM_ENTRYTYPE, bean.getEntrytype());
            cv.put(ITEM_ACTID, bean.getActid());
            cv.put(ITEM_SUBACTID, bean.getSubactid());
            cv.put(ITEM_MATERIALID, bean.getMaterialid());
            cv.put(ITEM_TYPE, bean.getType());
            db.insert(TABLE, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.closeDatabase();
            }
        }
    }

    /**
     * 按照先进先出的方式批量删除数据
     *
     * @param limit 删除的个数
     */
    synchronized public void deleteLog(int limit) {
        try {
            SQLiteDatabase db = helper.openDatabase();
            // Removes the limit oldest rows by id, which are the same rows queryLog(limit)
            // returned if nothing was deleted in between. A limit of 0 removes nothing, and a
            // negative limit removes every row, since SQLite treats it as no bound.
            String sql = "delete from " + TABLE + " where " + ITEM_ROW_ID + " in "
                    + "(select " + ITEM_ROW_ID + " from " + TABLE + " order by "
                    + ITEM_ROW_ID + " asc limit " + limit+")";
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.closeDatabase();
            }
        }
    }

    /**
     * 查询数据库中数据总量
     *
     * @return 数据库中数据总量
     */
    public int queryLogNumber() {
        Cursor cursor = null;
        int result = 0;
        try {
            SQLiteDatabase db = helper.openDatabase();
            String sql = "select count(*) from " + TABLE;
            cursor = db.rawQuery(sql, null);
            // count(*) always yields one row, so result stays 0 only when the query throws.
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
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
        return result;
    }

    /**
     * 按照先进先出的方式查询指定个数的数据
     *
     * @param limit 查询的个数
     * @return 查询结果
     */
    public List<XMActivityBean> queryLog(int limit) {
        List<XMActivityBean> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.openDatabase();
            String sql = "select * from " + TABLE + " order by " + ITEM_ROW_ID + " asc limit " + " ? ";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(limit)});
            while (cursor.moveToNext()) {
                // Rows are rebuilt through the Builder, so each bean comes back with an empty
                // batch list and a count of 0; the date column is not read back.
                XMActivityBean bean=new XMActivityBean.Builder().setActentryid(cursor.getString(cursor.getColumnIndex("actentryid")))
                        .setEntrytype(cursor.getString(cursor.getColumnIndex("entrytype")))
                        .setActid(cursor.getString(cursor.getColumnIndex("actid")))
                        .setSubactid(cursor.getString(cursor.getColumnIndex("subactid")))
                        .setMaterialid(cursor.getString(cursor.getColumnIndex("materialid")))
                        .setType(cursor.getString(cursor.getColumnIndex("type")))
                        .setActTime(cursor.getLong(cursor.getColumnIndex("timestamp")))
                        .build();
                result.add(bean);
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
        return result;
    }
}
