package com.jalmetec.lionKing.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

/**
 * 状态栏和时间的工具
 */
public class DateUtils {
    /** 主页分页内容底部要留出的高度（dp），给底部导航栏让位 */
    private static final int BOTTOM_HEIGHT_DP = 60;

    /** 白色状态栏，黑色文字 */
    public static void setStatusBlack(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().setStatusBarColor(Color.WHITE);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** 秒数转成 "mm:ss"，满一小时为 "h:mm:ss"；负数按 0 算。例如 75 -> "01:15" */
    public static String secToTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return hour + ":" + twoDigits(minute) + ":" + twoDigits(second);
        }
        return twoDigits(minute) + ":" + twoDigits(second);
    }

    /** 语音时长：不满一分钟为 "45″"，否则为 "1′05″" */
    public static String gettime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        if (seconds < 60) {
            return seconds + "\u2033";
        }
        return seconds / 60 + "\u2032" + twoDigits(seconds % 60) + "\u2033";
    }

    /** dp 换算成像素，作为内容底部的留白高度 */
    public static int GetbottomheightBy(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** 主页分页内容底部的留白高度（像素） */
    public static int getbottomheight(Context context) {
        return GetbottomheightBy(context, BOTTOM_HEIGHT_DP);
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
