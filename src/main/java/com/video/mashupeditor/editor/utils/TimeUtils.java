package com.video.mashupeditor.editor.utils;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * "Today", "Yesterday", "3 days ago"... for a time in milliseconds.
     */
    public static CharSequence getRelativeTimeInDays(double timeMs) {
        return DateUtils.getRelativeTimeSpanString((long) timeMs, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS);
    }

    /**
     * Formats a duration in milliseconds, e.g. "m:ss"; read in UTC so that no time zone shifts it.
     */
    public static String getFormattedDate(String pattern, long timeMs) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(timeMs));
    }

    public static boolean isTheSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
