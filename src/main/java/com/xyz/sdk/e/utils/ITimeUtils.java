/*
 * Contract for day-based helpers: today's string and zero-point timestamp, checks for today, and
 * Date formatting.
 */
package com.xyz.sdk.e.utils;

import java.util.Date;

public interface ITimeUtils {

    String getToday();

    Long getTodayZeroPointTimestamps();

    boolean isToday(long timeInMillis);

    boolean isToday(String date);

    String yyyyMMdd(Date date);
}
