package com.belneren.sdk.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Durations and "time ago" texts.
 */
public class DateUtil {

    /**
     * A milliseconds duration as "mm:ss".
     */
    public static String timeAndDate(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String friendlyTime(String time) {
        return friendlyTime(time, "-");
    }

    /**
     * A server time ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd") relative to now: "刚刚" within a
     * minute, "N分钟前", "N小时前", "昨天", "N天前" up to a week, else the date with the given
     * separator between year, month and day. A text that does not parse is returned as it is.
     */
    public static String friendlyTime(String time, String separator) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        long minutes = diff / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时前";
        }
        long days = hours / 24;
        if (days == 1) {
            return "昨天";
        }
        if (days < 7) {
            return days + "天前";
        }
        return new SimpleDateFormat("yyyy'" + separator + "'MM'" + separator + "'dd", Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        if (TextUtils.isDigitsOnly(time)) {
            return new Date(Long.parseLong(time));
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time);
            } catch (ParseException e2) {
                return null;
            }
        }
    }
}
