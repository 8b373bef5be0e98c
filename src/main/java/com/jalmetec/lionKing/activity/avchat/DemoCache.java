/*
 * Holds the account in a static field, so one value is shared across the whole process.
 */
package com.jalmetec.lionKing.activity.avchat;

/**
 * 云信登录的帐号
 */
public class DemoCache {
    private static String account;

    public static void setAccount(String account) {
        DemoCache.account = account;
    }
}
