/*
 * Shows a short Toast through the application context, so callers need no Context of their own.
 */
package com.jalmetec.lionKing.utils;

import android.widget.Toast;

import com.jalmetec.lionKing.application.LionKingApplication;

/**
 * Toast工具
 */
public class ToastUtils {
    public static void toastShow(String msg) {
        Toast.makeText(LionKingApplication.getMainContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
