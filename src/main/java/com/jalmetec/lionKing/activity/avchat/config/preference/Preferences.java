/*
 * Stores the chat account and token under separate keys in the private "nim" preferences file,
 * reached through the application's main context. commit writes synchronously, so the value is
 * saved by the time save returns.
 */
package com.jalmetec.lionKing.activity.avchat.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalmetec.lionKing.application.LionKingApplication;

/**
 * 保存云信的帐号和token
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        save(KEY_USER_ACCOUNT, account);
    }

    public static void saveUserToken(String token) {
        save(KEY_USER_TOKEN, token);
    }

    private static void save(String key, String value) {
        SharedPreferences sp = LionKingApplication.getMainContext().getSharedPreferences("nim", Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }
}
