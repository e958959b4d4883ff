/*
 * Turns epoch-millisecond times into Chinese labels for feeds, notices and a personal timeline,
 * measured against the current clock. Each public formatter tests its cases from nearest to
 * farthest (same day, yesterday, same year). Day and year boundaries come from Calendar in the
 * device's default time zone, and the text comes from SimpleDateFormat with Locale.CHINA.
 */
package com.ixnevex.cloud.webtv.jintang.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates are epoch milliseconds. */
public class DateUtils {

    /** "刚刚", "N分钟前", "N小时前" (today), "昨天 HH:mm", "MM-dd HH:mm" (this year), else "yyyy-MM-dd". */
    public static String mTranslateDate(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // A time in the future gives a negative diff, so it also lands here as "刚刚".
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        // Reached only after at least an hour has passed, so the count is whole hours, e.g. a diff
        // of 3.5 hours gives "3小时前".
        if (isSameDay(time, now)) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        if (isYesterday(time, now)) {
            return "昨天 " + format("HH:mm", time);
        }
        if (sameYear(time, now)) {
            return format("MM-dd HH:mm", time);
        }
        return format("yyyy-MM-dd", time);
    }

    /** "HH:mm" today, "昨天 HH:mm", "MM月dd日 HH:mm" this year, else "yyyy年MM月dd日 HH:mm". */
    public static String translateDateForNotice(long time) {
        long now = System.currentTimeMillis();
        if (isSameDay(time, now)) {
            return format("HH:mm", time);
        }
        if (isYesterday(time, now)) {
            return "昨天 " + format("HH:mm", time);
        }
        if (sameYear(time, now)) {
            return format("MM月dd日 HH:mm", time);
        }
        return format("yyyy年MM月dd日 HH:mm", time);
    }

    /** "今天", "昨天", else "M月|dd" (this year) or "yyyy年M月|dd": the part after the bar shows large. */
    public static String circleUcenterTime(long time) {
        long now = System.currentTimeMillis();
        if (isSameDay(time, now)) {
            return "今天";
        }
        if (isYesterday(time, now)) {
            return "昨天";
        }
        return format(sameYear(time, now) ? "M月|dd" : "yyyy年M月|dd", time);
    }

    public static boolean isSameDay(long a, long b) {
        Calendar ca = calendar(a);
        Calendar cb = calendar(b);
        // Compares calendar dates rather than a 24-hour window, so 23:59 and 00:01 on the next day
        // count as different days.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isYesterday(long time, long now) {
        Calendar c = calendar(now);
        // Stepping the calendar back one day handles month and year rollovers, e.g. 1 January
        // yields 31 December of the previous year, which isSameDay then matches by year and day of
        // year.
        c.add(Calendar.DAY_OF_MONTH, -1);
        return isSameDay(time, c.getTimeInMillis());
    }

    private static boolean sameYear(long a, long b) {
        return calendar(a).get(Calendar.YEAR) == calendar(b).get(Calendar.YEAR);
    }

    private static Calendar calendar(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }

    private static String format(String pattern, long time) {
        // A new formatter is made on each call because SimpleDateFormat holds mutable state and is
        // not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
