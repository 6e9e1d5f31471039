package com.solreren.framework.util;

import com.solreren.framework.R;
import com.solreren.framework.core.FrameWorkManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of lessons and birthdays as the screens show them.
 */
public class DateUtils {

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** The date of this year, month (1-12) and day. */
    public static Date getDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }

    /** e.g. 2015-01-01 */
    public static String date2StringBy(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /** e.g. 01-31 */
    public static String date2StringByDay(Date date) {
        return format(date, "MM-dd");
    }

    /** e.g. 2015/01/01 */
    public static String date2StringYear(Date date) {
        return format(date, "yyyy/MM/dd");
    }

    public static String getYear2(Date date) {
        return format(date, "yyyy");
    }

    public static String getMonth2(Date date) {
        return format(date, "MM");
    }

    public static String getDay2(Date date) {
        return format(date, "dd");
    }

    /** This month, 1-12. */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** The day of the week's name, from the week_days array (Sunday first). */
    public static String getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String[] days = FrameWorkManager.getApplication().getResources().getStringArray(R.array.week_days);
        return days[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** True when the lesson starting then begins within 12 hours from now. */
    public static boolean is12(long beginTime) {
        return beginTime - System.currentTimeMillis() < 12 * 60 * 60 * 1000L;
    }

    /** e.g. 12-19 */
    public static String getLongToDateMMdd(long time) {
        return format(new Date(time), "MM-dd");
    }

    /** e.g. 18:30 */
    public static String getLongToDateHHmm(long time) {
        return format(new Date(time), "HH:mm");
    }

    /** e.g. 2026-12-19 */
    public static String getDateToString2(long time) {
        return format(new Date(time), "yyyy-MM-dd");
    }

    /** True when the lesson that began then began less than 30 days ago. */
    public static boolean is30days(long beginTime) {
        return System.currentTimeMillis() - beginTime < 30 * 24 * 60 * 60 * 1000L;
    }
}
