package com.belneren.mexueteacher.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats and the week periods (Monday to Sunday) of the evaluation screens. Dates travel as
 * "yyyy-MM-dd", times as "yyyy-MM-dd HH:mm:ss".
 */
public class TimeUtils {

    private static final String DAY = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Today's date when the class is loaded; month is 0-based as in Calendar.
     */
    public static int year;
    public static int month;
    public static int day;

    static {
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH);
        day = now.get(Calendar.DAY_OF_MONTH);
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return format(new Date(), TIME);
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDate() {
        return format(new Date(), DAY);
    }

    public static String formatDate(Date date) {
        return format(date, DAY);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    /** "yyyy-MM-dd HH:mm:ss" (as formatDate(date, that pattern) gives it). */
    public static Date parseDate(String text) throws ParseException {
        return parse(text, TIME);
    }

    /** "yyyy-MM". */
    public static Date parseDateAlt(String text) throws ParseException {
        return parse(text, "yyyy-MM");
    }

    /** "yyyy-MM-dd". */
    public static Date parseDateShort(String text) throws ParseException {
        return parse(text, DAY);
    }

    /**
     * A milliseconds duration as "mm:ss" (with hours "H:mm:ss").
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * A server time ("yyyy-MM-dd HH:mm:ss" or milliseconds) for lists: "HH:mm" today, "昨天 HH:mm"
     * yesterday, "MM-dd HH:mm" this year, else "yyyy-MM-dd". "" for an empty value; a value that
     * is neither form is returned as it is.
     */
    public static String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = toDate(time);
        if (date == null) {
            return time;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return format(date, DAY);
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return format(date, "HH:mm");
        }
        if (days == 1) {
            return "昨天 " + format(date, "HH:mm");
        }
        return format(date, "MM-dd HH:mm");
    }

    public static String formatDisplayTime(String time) {
        return formatTime(time);
    }

    /**
     * Whether two server times lie within five minutes of each other.
     */
    public static boolean isCloseInTime(String time, String otherTime) {
        Date a = toDate(time);
        Date b = toDate(otherTime);
        if (a == null || b == null) {
            return false;
        }
        return Math.abs(a.getTime() - b.getTime()) <= 5 * 60 * 1000L;
    }

    private static Date toDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        if (TextUtils.isDigitsOnly(time)) {
            return new Date(Long.parseLong(time));
        }
        try {
            return parse(time, TIME);
        } catch (ParseException e) {
            try {
                return parse(time, DAY);
            } catch (ParseException e2) {
                return null;
            }
        }
    }

    /** The day as the number yyyyMMdd, e.g. 20240305. */
    public static int dataFormatLastStr(Date date) {
        return Integer.parseInt(format(date, "yyyyMMdd"));
    }

    /** The day for display, "yyyy年MM月dd日". */
    public static String dataFormatStr(Date date) {
        return format(date, "yyyy年MM月dd日");
    }

    /** The day as requests send it, "yyyy-MM-dd". */
    public static String dataFormatStrEve(Date date) {
        return format(date, DAY);
    }

    /** "yyyy-MM-dd" to the display form "yyyy年MM月dd日"; the text itself when it does not parse. */
    public static String parseStringToDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            return dataFormatStr(parse(text, DAY));
        } catch (ParseException e) {
            return text;
        }
    }

    /** The digits of a date string as a number: "2024-03-05" gives 20240305. */
    public static int getNum(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        String digits = date.replaceAll("\\D", "");
        return TextUtils.isEmpty(digits) ? 0 : Integer.parseInt(digits);
    }

    private static Calendar monday(Date date) {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return c;
    }

    /** Monday of the date's week, "yyyy-MM-dd". */
    public static String dateStartTimeReq(Date date) {
        return dateStartTimeReq(date, true);
    }

    /** Monday (start true) or Sunday (start false) of the date's week, "yyyy-MM-dd". */
    public static String dateStartTimeReq(Date date, boolean start) {
        Calendar c = monday(date);
        if (!start) {
            c.add(Calendar.DAY_OF_MONTH, 6);
        }
        return format(c.getTime(), DAY);
    }

    /** Monday of the date's week, "yyyy-MM-dd". */
    public static String dateShowFirst(Date date) {
        return dateStartTimeReq(date, true);
    }

    /** The date's week for display, "MM月dd日-MM月dd日". */
    public static String dateShow(Date date) {
        Calendar c = monday(date);
        String first = format(c.getTime(), "MM月dd日");
        c.add(Calendar.DAY_OF_MONTH, 6);
        return first + "-" + format(c.getTime(), "MM月dd日");
    }

    /** The seven days, Monday first, of the date's week, each "yyyy-MM-dd". */
    public static ArrayList<String> dateEveryDay(Date date) {
        ArrayList<String> days = new ArrayList<>();
        Calendar c = monday(date);
        for (int i = 0; i < 7; i++) {
            days.add(format(c.getTime(), DAY));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** One week earlier. */
    public static Date getDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, -7);
        return c.getTime();
    }

    /** One week later. */
    public static Date getDateHo(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, 7);
        return c.getTime();
    }

    /**
     * Whether a later week may be shown: the shown week must end before the week of now.
     */
    public static boolean isToHouDate(Date shown, Date now) {
        return getNum(dateStartTimeReq(shown, false)) < getNum(dateStartTimeReq(now, true));
    }

    /**
     * Whether an earlier week may be shown: the first day with data ("yyyy-MM-dd") lies before
     * the start of the shown week.
     */
    public static boolean isLeftTran(String leftEnd, String weekStart) {
        return getNum(leftEnd) < getNum(weekStart);
    }
}
