package com.jalmetec.lionKing.activity.avchat.widgets;

/*
 * 音视频操作辅助类
 */
public enum ToggleState {
    // 无效
    DISABLE,
    // 关闭
    OFF,
    // 开启
    ON;
}
