/*
 * Holds two mutable static values shared across the app: the number 9 and an Activity list.
 */
package com.jalmetec.lionKing.activity.Phone.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布常量
 */
public class PublicWay {
    public static int num = 9;
    public static List<Activity> activityList = new ArrayList<Activity>();
}
