package com.solreren.framework.util;

import android.content.res.Resources;

import com.solreren.framework.R;
import com.solreren.framework.core.FrameWorkManager;

import java.text.ParseException;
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

    /** The date this many days later (earlier when negative). */
    public static Date addDay(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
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

    private static final long MINUTE = 60 * 1000L;
    private static final long DAY = 24 * 60 * MINUTE;

    /** The start (00:00) of the day of now, through its yyyy-MM-dd text. */
    private static long startOfDay(long now) throws ParseException {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return day.parse(day.format(new Date(now))).getTime();
    }

    /** True when date falls on the same day as now (ms). */
    public static boolean isToday(Date date, long now) throws ParseException {
        return startOfDay(date.getTime()) == startOfDay(now);
    }

    /** True when date falls within the seven days that begin with the day of now. */
    public static boolean isWeek(Date date, long now) throws ParseException {
        long start = startOfDay(now);
        return date.getTime() >= start && date.getTime() < startOfDay(start + 7 * DAY + DAY / 2);
    }

    /**
     * True when a lesson beginning at beginTime has its countdown or its way in shown at now: it
     * begins within a day, or has begun.
     */
    public static boolean getBooleanLongToDateClass(long beginTime, long now) {
        return beginTime - now <= DAY;
    }

    /**
     * True from 30 minutes (15 + 15) before beginTime on: the classroom of an in-app lesson opens,
     * booking and leave close.
     */
    public static boolean getAdd1515MinsBoolean(long beginTime, long now) {
        return now + 30 * MINUTE >= beginTime;
    }

    /** True from 15 minutes before beginTime on: the lesson's live video (Zoom) can be joined. */
    public static boolean getAdd15MinsBoolean(long beginTime, long now) {
        return now + 15 * MINUTE >= beginTime;
    }

    /** The time left until beginTime on this device's clock, e.g. "2 h 5 min" or "9 min". */
    public static String fromStudyTime(long beginTime) {
        long minutes = Math.max(0, (beginTime - System.currentTimeMillis() + MINUTE - 1) / MINUTE);
        Resources res = FrameWorkManager.getApplication().getResources();
        if (minutes >= 60) {
            return res.getString(R.string.from_study_time_hours, minutes / 60, minutes % 60);
        }
        return res.getString(R.string.from_study_time_minutes, minutes);
    }

    /** Compares two times to the minute: negative, 0 or positive as first is before, in or after. */
    public static int compareIgnoreSecond(Date first, Date second) {
        return Long.compare(first.getTime() / MINUTE, second.getTime() / MINUTE);
    }

    /** True when the lesson that began then began less than 30 days ago. */
    public static boolean is30days(long beginTime) {
        return System.currentTimeMillis() - beginTime < 30 * 24 * 60 * 60 * 1000L;
    }

    /** e.g. 2019-05-31 23:59 */
    public static String getDateToString(long time) {
        return format(new Date(time), "yyyy-MM-dd HH:mm");
    }

    /** True when time (ms) falls in the calendar week of now. */
    public static boolean isThisWeek(long time) {
        return startOfWeek(time) == startOfWeek(System.currentTimeMillis());
    }

    /** The start (00:00) of the first day of the calendar week holding time. */
    private static long startOfWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_MONTH,
                -((calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
