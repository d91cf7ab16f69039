package com.cyririo.zyfish.mvp.view.widget.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the weather screens: the month grid of the calendar, date texts and time spans.
 * Months are 1-based (1 = January).
 */
public class CalendarDateUtils {

    /**
     * A plain 24-hour day; days of 23 or 25 hours are handled by rounding in
     * completDatWithCurrentTime.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** 某年某月有多少天 */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the time of day and other leftover fields, so only the date set below
        // counts. Calendar months are 0-based, hence month - 1.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The month as a 6 x 7 grid, weeks starting on Sunday: the days of the month in place, the
     * last days of the previous month before the first, the first days of the next month after the
     * last.
     */
    public static int[][] getDayOfMonthFormat(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so firstWeekDay is 0 to 6 and counts the cells before the
        // 1st.
        int firstWeekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int daysOfMonth = getDaysOfMonth(year, month);
        // The month before January is December of the previous year.
        int daysOfLastMonth = month == 1 ? getDaysOfMonth(year - 1, 12) : getDaysOfMonth(year, month - 1);
        // Six rows always suffice: at most 6 leading cells plus 31 days is 37, which is under 42.
        int[][] days = new int[6][7];
        int dayNum = 1;
        int nextDayNum = 1;
        for (int i = 0; i < days.length; i++) {
            for (int j = 0; j < days[i].length; j++) {
                if (i == 0 && j < firstWeekDay) {
                    // Example: a month starting on Wednesday (firstWeekDay 3) after a 31-day month
                    // begins its row 0 with 29, 30, 31.
                    days[i][j] = daysOfLastMonth - firstWeekDay + j + 1;
                } else if (dayNum <= daysOfMonth) {
                    days[i][j] = dayNum++;
                } else {
                    days[i][j] = nextDayNum++;
                }
            }
        }
        return days;
    }

    /**
     * How many days the day of the given time (ms) lies after today: 0 for today, 1 for tomorrow.
     */
    public static double completDatWithCurrentTime(long timeStamp) {
        long today = startOfDay(System.currentTimeMillis());
        long day = startOfDay(timeStamp);
        // Rounding absorbs a 23- or 25-hour day across a clock change, so whole days come out.
        // Days before today give negative counts.
        return Math.round((day - today) / (double) DAY_MILLIS);
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** yyyy年MM月dd日 */
    public static String getSimpleDateWithYearh(Date date) {
        // A new SimpleDateFormat is made on each call, since one instance must not be shared
        // between threads.
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
    }

    /** yyyy-MM-dd */
    public static String getSimpleDateWithYearh2(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** The day of month, as a plain number ("5"). */
    public static String getSimpleDateWithDay(Date date) {
        return new SimpleDateFormat("d", Locale.CHINA).format(date);
    }

    /** 周X of the time (ms). */
    public static String getTimeWithWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so index 0 of WEEKS is Sunday.
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** MM月dd日 */
    public static String getStrTime(Date date) {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date);
    }

    /** Now, as yyyy-MM-dd HH:mm:ss. */
    public static String getCurrentDateWithMMSS() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Today, as yyyy-MM-dd. */
    public static String getCurrentDateWithYearAndMonth() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * The span between two yyyy-MM-dd HH:mm:ss times as "X小时Y分钟" (hours left out when 0);
     * "" when a time cannot be read.
     */
    public static String getDistanceTime(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            // abs makes the result independent of which time comes first.
            long diff = Math.abs(format.parse(to).getTime() - format.parse(from).getTime());
            // Seconds are dropped, not rounded. Example: 1 h 30 min 59 s gives "1小时30分钟".
            long minutes = diff / (60 * 1000);
            long hours = minutes / 60;
            minutes = minutes % 60;
            if (hours > 0) {
                return hours + "小时" + minutes + "分钟";
            }
            return minutes + "分钟";
        } catch (ParseException e) {
            // Either text failing to parse gives "".
            return "";
        }
    }

    /**
     * Whether the time of day now lies from begin (inclusive) to end (exclusive); hour 24 is
     * midnight, and a scope whose end is before its begin runs across midnight.
     */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
        Calendar calendar = Calendar.getInstance();
        int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        return isInTimeScope(now, beginHour, beginMin, endHour, endMin);
    }

    static boolean isInTimeScope(int nowMinutes, int beginHour, int beginMin, int endHour, int endMin) {
        // % 24 turns hour 24 into 0 (midnight). Example: 22:00 to 6:00 gives begin 1320 and end
        // 360. Then 23:00 and 5:59 are inside and 6:00 is not. Equal begin and end make an empty
        // scope.
        int begin = (beginHour % 24) * 60 + beginMin;
        int end = (endHour % 24) * 60 + endMin;
        if (begin <= end) {
            return nowMinutes >= begin && nowMinutes < end;
        }
        return nowMinutes >= begin || nowMinutes < end;
    }
}
