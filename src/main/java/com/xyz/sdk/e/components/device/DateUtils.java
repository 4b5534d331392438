/*
 * Date and time helpers built on SimpleDateFormat and android.text.format.Time, using the device's
 * default time zone and locale. Every method builds its own formatter, so no formatter instance is
 * shared between calls or threads. Instance methods implement IDateUtils, while the static helpers
 * cover random timestamps, age checks against the current clock and building timestamps for a time
 * of day. getTime and parseCompactDate print parse failures and return 0, whereas formatShortDate
 * and buildTodayTimestamp pass ParseException on to the caller.
 */
package com.xyz.sdk.e.components.device;

import android.annotation.SuppressLint;
import android.text.format.Time;

import com.xyz.sdk.e.utils.IDateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils implements IDateUtils {

  /**
   * Truncates a random offset into the range and redraws when it lands on start (end can't be
   * reached since Math.random() is below 1); e.g. start 100, end 200 and a draw of 0.5 give 150.
   */
  public static long randomBetween(long start, long end) {
    long time = (long) (Math.random() * (end - start)) + start;
    if (time == start || time == end) {
      return randomBetween(start, end);
    }
    return time;
  }

  public static String getShortDateCode() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
    Date dateNow = new Date();
    return sdf.format(dateNow);
  }

  public static boolean isOlderThanWeek(long timestamp) {
    // Seven days is 604,800,000 ms, which still fits in an int.
    return (System.currentTimeMillis() - timestamp) > 7 * 24 * 60 * 60 * 1000;
  }

  @Override
  public String format2String(long time, boolean hasDetail) {
    if (hasDetail) {
      SimpleDateFormat msdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      return msdf.format(new Date(time));
    }
    SimpleDateFormat msdf = new SimpleDateFormat("yyyy-MM-dd");
    return msdf.format(new Date(time));
  }

  /**
   * Compares calendar year, month and day in the default time zone rather than a 24-hour window,
   * so a time one minute before midnight yesterday is another day.
   */
  public static boolean isSameDay(long currentTimeMillis) {
    Time today = new Time();
    today.setToNow();
    Time clickTime = new Time();
    clickTime.set(currentTimeMillis);
    return (clickTime.year == today.year)
        && (clickTime.month == today.month)
        && (clickTime.monthDay == today.monthDay);
  }

  @Override
  public String getNotifyTime(long currentTimeMillis) {
    // Same-day times print as HH:mm, e.g. 09:05, and older ones as month and day in MM-dd form.
    if (isSameDay(currentTimeMillis)) {
      SimpleDateFormat msdf = new SimpleDateFormat("HH:mm");
      return msdf.format(new Date(currentTimeMillis));
    } else {
      SimpleDateFormat msdf = new SimpleDateFormat("MM-dd");
      return msdf.format(new Date(currentTimeMillis));
    }
  }

  @Override
  public long getTime(String time) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    try {
      // Text that doesn't start with the yyyy-MM-dd HH:mm pattern returns 0, which callers can't
      // tell apart from the epoch.
      return format.parse(time).getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return 0;
  }

  @Override
  public String getTimeByFormat(String format) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
    Date time = new Date();
    return simpleDateFormat.format(time);
  }

  @Override
  public String getToday() {
    return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
  }

  @Override
  public String getTimeByFormat(String format, long timestamp) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
    Date time = new Date(timestamp);
    return simpleDateFormat.format(time);
  }

  public static long now() {
    return new Date().getTime();
  }

  public static String formatShortDate(String input) throws ParseException {
    SimpleDateFormat inputFormat = new SimpleDateFormat("yyMMdd");
    // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
    // into the next year.
    inputFormat.setLenient(false);
    Date date = inputFormat.parse(input);
    SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
    return outputFormat.format(date);
  }

  public static boolean isOlderThanDays(long timestamp, int days) {
    // The L suffix makes the product a long; e.g. 30 days is 2,592,000,000 ms, above
    // Integer.MAX_VALUE, so an int product would wrap negative.
    return (System.currentTimeMillis() - timestamp) > days * 24 * 60 * 60 * 1000L;
  }

  public static long parseCompactDate(String time) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    try {
      Date date = simpleDateFormat.parse(time);
      return date.getTime();
    } catch (ParseException e) {
      e.printStackTrace();
      return 0;
    }
  }

  /** Whole days elapsed since the given time in seconds. */
  public static int daysSince(long timestamp) {
    int days = 0;
    try {
      // The clock is divided by 1000 to match the seconds argument, and integer division drops
      // partial days; e.g. 100,000 s elapsed gives 1 and 172,800 s gives 2.
      days =
          (int) ((System.currentTimeMillis() / 1000 - timestamp) / 86400L);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return days;
  }

  public static String formatCompactDate(long time) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    // Dashes are stripped to give the same yyyyMMdd text that parseCompactDate reads.
    return simpleDateFormat.format(time).replaceAll("-", "");
  }

  public static long buildTodayTime(int hourOfDay, int minute) throws ParseException {
    return buildTodayTimestamp(hourOfDay, minute, 0);
  }

  public static long buildTodayTimestamp(int hourOfDay, int minute, int second)
      throws ParseException {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    String timestamp = simpleDateFormat.format(new Date());
    // Today's yyyyMMdd is joined with the zero-padded hour, minute and second, e.g. 9, 5, 0 become
    // 090500, then parsed back as yyyyMMddHHmmss to get epoch millis for that local time today.
    String date =
        timestamp
            + (hourOfDay < 10 ? ("0" + hourOfDay) : hourOfDay)
            + (minute < 10 ? ("0" + minute) : minute)
            + (second < 10 ? ("0" + second) : second);
    simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    Date target = simpleDateFormat.parse(date);
    return target.getTime();
  }

  @Override
  public String getDayOfWeek(int index) {
    // Indexes 1 to 7 start from Sunday, matching Calendar.DAY_OF_WEEK numbering; any other index
    // yields an empty string.
    switch (index) {
      case 1:
        return "星期日";
      case 2:
        return "星期一";
      case 3:
        return "星期二";
      case 4:
        return "星期三";
      case 5:
        return "星期四";
      case 6:
        return "星期五";
      case 7:
        return "星期六";
    }
    return "";
  }
}
