/*
 * Date helpers in the device's default time zone. They give today's date as yyyyMMdd text and the
 * millisecond timestamp of today's local midnight, and they check whether a time falls on today by
 * comparing formatted date strings.
 */
package com.xyz.sdk.e.components.device;

import com.xyz.sdk.e.utils.ITimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtilsImpl implements ITimeUtils {

    @Override
    public String getToday() {
        return yyyyMMdd(new Date());
    }

    @Override
    public Long getTodayZeroPointTimestamps() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Override
    public boolean isToday(long timeInMillis) {
        return isToday(yyyyMMdd(new Date(timeInMillis)));
    }

    @Override
    public boolean isToday(String date) {
        return getToday().equals(date);
    }

    @Override
    public String yyyyMMdd(Date date) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe;
        // Locale.US keeps the digits ASCII, e.g. "20240131"-style text.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }
}
