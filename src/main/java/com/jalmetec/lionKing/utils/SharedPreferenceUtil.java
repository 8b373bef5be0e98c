/*
 * Reads and writes values in one private preferences file named by NAME. Every method opens it
 * through sp, and every save commits at once.
 */
package com.jalmetec.lionKing.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 保存登录用户的信息
 */
public class SharedPreferenceUtil {
    private static final String NAME = "lionking";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // commit writes synchronously, and its boolean success result is dropped.
        sp(context).edit().putString(key, value).commit();
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).commit();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }

    /** 对象以json保存 */
    public static void saveObj(Context context, String key, Object value) {
        // Stored as a JSON string, so the caller reads it back with getString under the same key
        // and parses it; a null value is stored as the text "null".
        saveString(context, key, new Gson().toJson(value));
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }
}
