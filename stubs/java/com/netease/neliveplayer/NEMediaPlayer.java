/*
 * Stand-in for NetEase's live-stream player (com.netease.neliveplayer.NEMediaPlayer), a native
 * decoder that no registry serves and that is not rebuilt here. It decodes and draws nothing: it
 * keeps the data source, the options and the surface it is given and walks the player's states
 * (idle, preparing, prepared, playing, paused, released). prepareAsync answers on the main thread,
 * as the player does: prepared for a stream URL (rtmp, rtsp, http, https) or a local file that
 * exists, an error for anything else.
 */
package com.netease.neliveplayer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import java.io.File;

public class NEMediaPlayer {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_RELEASED = 5;

    /** The data source can't be opened: empty, an unknown scheme, or a missing file. */
    public static final int NELP_EN_DATA_ERROR = -10001;

    public interface OnPreparedListener {
        void onPrepared(NEMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(NEMediaPlayer mp, int what, int extra);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = STATE_IDLE;
    private int logLevel;
    private int bufferStrategy;
    private boolean hardwareDecoder;
    private String dataSource;
    private SurfaceHolder display;
    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setBufferStrategy(int strategy) {
        bufferStrategy = strategy;
    }

    public int getBufferStrategy() {
        return bufferStrategy;
    }

    public void setHardwareDecoder(boolean hardware) {
        hardwareDecoder = hardware;
    }

    public boolean isHardwareDecoder() {
        return hardwareDecoder;
    }

    public void setDataSource(String path) {
        checkNotReleased();
        dataSource = path;
        state = STATE_IDLE;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    public SurfaceHolder getDisplay() {
        return display;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /** Opens the source in the background; the answer comes on the main thread. */
    public void prepareAsync() {
        checkNotReleased();
        if (state != STATE_IDLE) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = STATE_PREPARING;
        // Decided at once from the path text alone, with no connection tried. A stream URL with a
        // known scheme and a host counts as prepared even when its server can't be reached, where
        // the native player would report an error.
        final boolean ok = canOpen(dataSource);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_PREPARING) {
                    return;
                }
                if (ok) {
                    state = STATE_PREPARED;
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(NEMediaPlayer.this);
                    }
                } else {
                    state = STATE_ERROR;
                    if (onErrorListener != null) {
                        onErrorListener.onError(NEMediaPlayer.this, NELP_EN_DATA_ERROR, 0);
                    }
                }
            }
        });
    }

    public void start() {
        if (state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_PLAYING) {
            state = STATE_PLAYING;
        } else {
            throw new IllegalStateException("start in state " + state);
        }
    }

    public void pause() {
        if (state == STATE_PLAYING || state == STATE_PAUSED) {
            state = STATE_PAUSED;
        } else {
            throw new IllegalStateException("pause in state " + state);
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public int getState() {
        return state;
    }

    public void release() {
        state = STATE_RELEASED;
        display = null;
        onPreparedListener = null;
        onErrorListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void checkNotReleased() {
        if (state == STATE_RELEASED) {
            throw new IllegalStateException("player released");
        }
    }

    private static boolean canOpen(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        if (scheme == null) {
            return new File(path).isFile();
        }
        scheme = scheme.toLowerCase();
        if (scheme.equals("file")) {
            return uri.getPath() != null && new File(uri.getPath()).isFile();
        }
        return (scheme.equals("rtmp") || scheme.equals("rtsp") || scheme.equals("http")
                || scheme.equals("https")) && !TextUtils.isEmpty(uri.getHost());
    }
}
