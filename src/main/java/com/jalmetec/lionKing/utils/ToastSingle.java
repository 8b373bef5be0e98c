/*
 * Cancels the previous Toast, held in a static field, before showing the next, so messages replace
 * each other instead of queuing.
 */
package com.jalmetec.lionKing.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 只显示一个Toast，新的替换旧的
 */
public class ToastSingle {
    private static Toast toast;

    public static void showToast(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
