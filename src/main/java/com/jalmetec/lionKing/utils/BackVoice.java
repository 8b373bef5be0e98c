package com.jalmetec.lionKing.utils;

/**
 * 列表里点击语音时回调所在行的位置
 */
public interface BackVoice {
    void back(int position);
}
