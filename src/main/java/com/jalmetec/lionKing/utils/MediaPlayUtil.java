package com.jalmetec.lionKing.utils;

import android.media.MediaPlayer;
import android.text.TextUtils;

/**
 * 本地语音播放（单例）：一次放一个文件，放完回调 setPlayOnCompleteListener 设的监听
 */
public class MediaPlayUtil {
    private static MediaPlayUtil instance;
    private MediaPlayer mPlayer;
    private MediaPlayer.OnCompletionListener mCompleteListener;

    private MediaPlayUtil() {
    }

    public static synchronized MediaPlayUtil getInstance() {
        if (instance == null) {
            instance = new MediaPlayUtil();
        }
        return instance;
    }

    /** 放完时的回调，换页面时重新设置 */
    public void setPlayOnCompleteListener(MediaPlayer.OnCompletionListener listener) {
        mCompleteListener = listener;
    }

    /** 播放本地文件；正在放的先停掉 */
    public void play(String path) {
        stop();
        if (TextUtils.isEmpty(path)) {
            L.e("MediaPlayUtil: no file to play");
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mPlayer == mp) {
                    mPlayer = null;
                }
                if (mCompleteListener != null) {
                    mCompleteListener.onCompletion(mp);
                }
                mp.release();
            }
        });
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
            mPlayer = player;
        } catch (Exception e) {
            L.e("MediaPlayUtil play " + path + ": " + e);
            player.release();
        }
    }

    /** 停止并释放 */
    public void stop() {
        if (mPlayer != null) {
            MediaPlayer player = mPlayer;
            mPlayer = null;
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
        }
    }

    public boolean isPlaying() {
        if (mPlayer == null) {
            return false;
        }
        try {
            return mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }
}
