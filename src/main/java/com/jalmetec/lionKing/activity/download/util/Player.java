/*
 * Keeps its own state (IDLE, PREPARING, PREPARED, STOPPED) beside the MediaPlayer's, plus two
 * flags. wantPlay says whether playback should start once preparation ends, and async says that
 * onPrepared, rather than playUrl, must start it. playUrl and play set wantPlay while pause and
 * stop clear it, so a pause during preparation cancels the pending start. startPlayback posts
 * progressTask on a main-looper handler, which refreshes the seek bar and time text every 500 ms
 * while playing.
 */
package com.jalmetec.lionKing.activity.download.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalmetec.lionKing.utils.DateUtils;
import com.jalmetec.lionKing.utils.L;

/**
 * 网络音频播放器：包装一个 MediaPlayer，播放时驱动进度条（和可选的时间文字）。
 * mediaPlayer 在构造时创建一次并一直复用，调用者可以直接给它设置监听。
 */
public class Player {
    private static final int IDLE = 0;
    private static final int PREPARING = 1;
    private static final int PREPARED = 2;
    private static final int STOPPED = 3;

    public MediaPlayer mediaPlayer;

    private final SeekBar seekBar;
    private final TextView timeView;
    /**
     * Fallback length used when the player reports no duration; 0 means none.
     */
    private final long lengthSeconds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile int state = IDLE;
    /** 准备完成后是否开始播放；准备期间 pause()/stop() 会把它清掉 */
    private volatile boolean wantPlay;
    /** 本次准备是 prepareAsync，由 OnPreparedListener 开始播放 */
    private volatile boolean async;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Reposts only while playing, so the loop ends by itself at a pause or at the end of
            // the track; one update always runs before that check.
            if (isplaying()) {
                handler.postDelayed(this, 500);
            }
        }
    };

    public Player(SeekBar seekBar) {
        this(seekBar, null, 0);
    }

    public Player(SeekBar seekBar, TextView timeView, long lengthSeconds) {
        this.seekBar = seekBar;
        this.timeView = timeView;
        this.lengthSeconds = lengthSeconds;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // 同步 prepare() 也会回调这里，那种情况由 playUrl 自己开始播放
                if (!async) {
                    return;
                }
                state = PREPARED;
                if (wantPlay) {
                    startPlayback();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                L.e("Player error " + what + "," + extra);
                state = IDLE;
                wantPlay = false;
                return true;
            }
        });
    }

    /**
     * 加载并播放网络地址。在工作线程调用时同步准备（会阻塞），在主线程调用时异步准备。
     */
    public void playUrl(String url) {
        wantPlay = true;
        try {
            state = PREPARING;
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            // async must be set before prepareAsync, because onPrepared reads it to decide whether
            // to start playback.
            async = Looper.myLooper() == Looper.getMainLooper();
            if (async) {
                mediaPlayer.prepareAsync();
                return;
            }
            // Blocks this worker thread until the stream is ready; wantPlay is checked again
            // afterwards because pause or stop may have cleared it meanwhile.
            mediaPlayer.prepare();
            state = PREPARED;
            if (wantPlay) {
                startPlayback();
            }
        } catch (Exception e) {
            L.e("Player playUrl " + url + ": " + e);
            state = IDLE;
            wantPlay = false;
        }
    }

    /** 从暂停处继续播放；停止后会重新准备再播放；从未加载过地址时什么也不做 */
    public void play() {
        wantPlay = true;
        try {
            if (state == PREPARED) {
                startPlayback();
            } else if (state == STOPPED) {
                // A stopped player must be prepared again before start; onPrepared then starts it
                // because wantPlay is true.
                state = PREPARING;
                async = true;
                mediaPlayer.prepareAsync();
            }
        } catch (IllegalStateException e) {
            L.e("Player play: " + e);
        }
    }

    public void pause() {
        wantPlay = false;
        try {
            if (state == PREPARED && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            L.e("Player pause: " + e);
        }
        handler.removeCallbacks(progressTask);
    }

    public void stop() {
        wantPlay = false;
        handler.removeCallbacks(progressTask);
        try {
            // Only a prepared player is stopped; a stop while PREPARING just clears wantPlay, so
            // preparation completes without starting.
            if (state == PREPARED) {
                mediaPlayer.stop();
                state = STOPPED;
            }
        } catch (IllegalStateException e) {
            L.e("Player stop: " + e);
        }
    }

    /** 停止并释放 MediaPlayer，之后不能再播放 */
    public void release() {
        stop();
        // stop runs first so the progress task is removed before the player is released and can no
        // longer be queried.
        mediaPlayer.release();
    }

    /** 正在播放，或正在准备且准备好后就会播放 */
    public boolean isplaying() {
        if (state == PREPARING) {
            return wantPlay;
        }
        try {
            return state == PREPARED && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    private void startPlayback() {
        mediaPlayer.start();
        // Removing first keeps a second start from running two progress loops at once.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    private void updateProgress() {
        if (state != PREPARED) {
            return;
        }
        int position;
        int duration;
        try {
            position = mediaPlayer.getCurrentPosition();
            duration = mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return;
        }
        if (duration <= 0) {
            // Example: with no reported duration and lengthSeconds 60, duration becomes 60000 ms;
            // if both are 0 the seek bar is left alone.
            duration = (int) (lengthSeconds * 1000);
        }
        if (seekBar != null && duration > 0) {
            // Widened to long because max times position can exceed int: a max of 1000 and a
            // position of 3,000,000 ms give 3,000,000,000. With max 100, position 30000 and
            // duration 120000, progress is 25.
            seekBar.setProgress((int) ((long) seekBar.getMax() * position / duration));
        }
        if (timeView != null) {
            timeView.setText(DateUtils.secToTime(position / 1000));
        }
    }
}
