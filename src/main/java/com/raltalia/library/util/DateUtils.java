/*
 * Turns times into display text: a caller-chosen pattern for second-based timestamps, or a short
 * relative phrase for dates under a week old.
 */
package com.raltalia.library.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * The service sends times in epoch seconds.
     */
    public static String formatTime(long epochSeconds, String pattern) {
        // Seconds are scaled to milliseconds for Date, and a new formatter is built on each call,
        // so no SimpleDateFormat is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(epochSeconds * 1000));
    }

    /**
     * "刚刚", "x分钟前", "x小时前", "x天前" within a week, else the date as yyyy-MM-dd.
     */
    public static String toRelativeTime(Date date) {
        // A date in the future gives a negative diff and so reads "刚刚".
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            // Whole units are truncated: 90 minutes is 5,400,000 ms, and dividing by HOUR gives
            // "1小时前".
            return diff / HOUR + "小时前";
        }
        if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
