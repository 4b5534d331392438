/*
 * Contract for date helpers that format long times as strings, by pattern or by default, and parse
 * strings back to long.
 */
package com.xyz.sdk.e.utils;

public interface IDateUtils {

    String format2String(long time, boolean hasDetail);

    String getNotifyTime(long currentTimeMillis);

    long getTime(String time);

    String getTimeByFormat(String format);

    String getToday();

    String getTimeByFormat(String format, long timestamp);

    String getDayOfWeek(int index);
}
