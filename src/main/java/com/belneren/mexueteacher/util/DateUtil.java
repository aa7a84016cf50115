package com.belneren.mexueteacher.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Friendly date texts of the lists.
 */
public class DateUtil {

    private static final String DAY = "yyyy-MM-dd";

    /**
     * "刚刚", "N分钟前", "N小时前", "昨天", "N天前", else "yyyy-MM-dd".
     */
    public static String friendlyTime(String time) {
        return com.belneren.sdk.utils.DateUtil.friendlyTime(time, "-");
    }

    /**
     * A day ("yyyy-MM-dd"): "今天", "昨天", else the day as it is.
     */
    public static String friendlyTime2(String day) {
        if (TextUtils.isEmpty(day)) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        String today = format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = format(c.getTime());
        if (day.startsWith(today)) {
            return "今天";
        }
        if (day.startsWith(yesterday)) {
            return "昨天";
        }
        return day.length() > DAY.length() ? day.substring(0, DAY.length()) : day;
    }

    public static String getSpecialTime(String day) {
        return friendlyTime2(day);
    }

    /** Today as "yyyy-MM-dd". */
    public static String currentTimeDay() {
        return format(new Date());
    }

    private static String format(Date date) {
        return new SimpleDateFormat(DAY, Locale.CHINA).format(date);
    }
}
