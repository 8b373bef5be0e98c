package com.jalmetec.lionKing.activity.Phone.zoom;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Wrapper to access new methods in API level 16
 */
@TargetApi(16)
public class SDK16 {
    /**
     * Wrapper for View.postOnAnimation
     */
    public static void postOnAnimation(View view, Runnable runnable) {
        // View.postOnAnimation exists only from API 16; callers must check the version first.
        view.postOnAnimation(runnable);
    }
}
