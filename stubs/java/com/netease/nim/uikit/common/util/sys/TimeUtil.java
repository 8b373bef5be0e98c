/*
 * Stand-in for the UIKit's TimeUtil: how chat lists show a message's time.
 */
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * The time milliseconds as a chat list shows it: "HH:mm" today, then "昨天" yesterday, the
     * weekday earlier in the last week, "M月d日" earlier this year, and "yyyy年M月d日" before; unless
     * abbreviate, the days but today are followed by " HH:mm".
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(milliseconds);
        Date date = then.getTime();
        String clock = format("HH:mm", date);
        int days = daysBetween(then, now);
        String day;
        if (days == 0) {
            return clock;
        } else if (days == 1) {
            day = "昨天";
        } else if (days > 1 && days < 7) {
            day = WEEKDAYS[then.get(Calendar.DAY_OF_WEEK) - 1];
        } else if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            day = format("M月d日", date);
        } else {
            day = format("yyyy年M月d日", date);
        }
        return abbreviate ? day : day + " " + clock;
    }

    /** Calendar days from the day of a to the day of b. */
    private static int daysBetween(Calendar a, Calendar b) {
        Calendar dayA = startOfDay(a);
        Calendar dayB = startOfDay(b);
        int days = 0;
        if (dayA.after(dayB)) {
            return -1;
        }
        while (dayA.before(dayB) && days < 8) {
            dayA.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }
        return days;
    }

    private static Calendar startOfDay(Calendar c) {
        Calendar day = (Calendar) c.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
