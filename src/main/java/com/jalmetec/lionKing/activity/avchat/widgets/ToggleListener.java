/*
 * Callback with one method per toggle state: on, off, or disabled.
 */
package com.jalmetec.lionKing.activity.avchat.widgets;

import android.view.View;

/**
 * 音视频操作辅助类
 */
public interface ToggleListener {

    void toggleOn(View v);

    void toggleOff(View v);

    void toggleDisable(View v);
}
