package com.jalmetec.lionKing.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.utils.L;
import com.netease.neliveplayer.NEMediaPlayer;

/**
 * 直播画面：用网易直播播放器打开地址，准备时显示缓冲提示，播放后隐藏，打不开时提示并回调
 */
public class NEVideoView extends SurfaceView {
    /** 媒体类型：直播流 */
    public static final String MEDIA_TYPE_LIVE = "livestream";

    private NEMediaPlayer mPlayer;
    private SurfaceHolder mSurfaceHolder;
    private View mBufferingIndicator;
    private LoadVideoFailListener mFailListener;
    private AlertDialog mFailDialog;
    private String mVideoPath;
    private String mMediaType;
    private int mBufferStrategy;
    private boolean mHardwareDecoder;
    private boolean mPauseInBackground;
    /** 调用过 start 且没有再 pause，准备好后就开始播放 */
    private boolean mWantPlay;
    private boolean mPaused;

    /**
     * 视频打不开时，用户点了提示框的按钮
     */
    public interface LoadVideoFailListener {
        void OnFailClicked();
    }

    public NEVideoView(Context context) {
        super(context);
        init();
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NEVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mSurfaceHolder = holder;
                if (mPlayer != null) {
                    mPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mSurfaceHolder = null;
                if (mPlayer != null) {
                    mPlayer.setDisplay(null);
                }
                // 退到后台：要求后台暂停时暂停，否则声音继续
                if (mPauseInBackground) {
                    pause();
                }
            }
        });
    }

    /** 缓冲策略：0 直播低延时，1 点播流畅 */
    public void setBufferStrategy(int strategy) {
        mBufferStrategy = strategy;
    }

    /** 准备和缓冲时显示的提示 */
    public void setBufferingIndicator(View view) {
        mBufferingIndicator = view;
    }

    /** 媒体类型，直播为 "livestream" */
    public void setMediaType(String type) {
        mMediaType = type;
    }

    /** true 硬件解码，false 软件解码 */
    public void setHardwareDecoder(boolean hardware) {
        mHardwareDecoder = hardware;
    }

    /** 退到后台时是否暂停 */
    public void setPauseInBackground(boolean pause) {
        mPauseInBackground = pause;
    }

    /** 设置地址并开始准备 */
    public void setVideoPath(String path) {
        mVideoPath = path;
        openVideo();
    }

    public void setLoadVideoFailListener(LoadVideoFailListener listener) {
        mFailListener = listener;
    }

    /** 播放；还没准备好时准备好后再播，直播暂停后从当前直播处重新打开 */
    public void start() {
        mWantPlay = true;
        mPaused = false;
        if (mPlayer == null || (isLiveStream() && mPlayer.getState() == NEMediaPlayer.STATE_PAUSED)) {
            openVideo();
            return;
        }
        int state = mPlayer.getState();
        if (state == NEMediaPlayer.STATE_PREPARED || state == NEMediaPlayer.STATE_PAUSED) {
            mPlayer.start();
        }
    }

    public void pause() {
        mWantPlay = false;
        mPaused = true;
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public boolean isPaused() {
        return mPaused;
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /** 释放播放器，关闭提示框 */
    public void release_resource() {
        mWantPlay = false;
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mFailDialog != null) {
            mFailDialog.dismiss();
            mFailDialog = null;
        }
        showBuffering(false);
    }

    private boolean isLiveStream() {
        return MEDIA_TYPE_LIVE.equals(mMediaType);
    }

    private void openVideo() {
        if (mVideoPath == null) {
            return;
        }
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new NEMediaPlayer();
        mPlayer.setBufferStrategy(mBufferStrategy);
        mPlayer.setHardwareDecoder(mHardwareDecoder);
        mPlayer.setDisplay(mSurfaceHolder);
        mPlayer.setOnPreparedListener(new NEMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NEMediaPlayer mp) {
                showBuffering(false);
                if (mWantPlay) {
                    mp.start();
                }
            }
        });
        mPlayer.setOnErrorListener(new NEMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(NEMediaPlayer mp, int what, int extra) {
                L.e("NEVideoView error " + what + "/" + extra + ": " + mVideoPath);
                showBuffering(false);
                showFailDialog();
                return true;
            }
        });
        mPlayer.setDataSource(mVideoPath);
        showBuffering(true);
        mPlayer.prepareAsync();
    }

    private void showBuffering(boolean show) {
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void showFailDialog() {
        Context context = getContext();
        if (mFailDialog != null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        mFailDialog = new AlertDialog.Builder(context)
                .setMessage(R.string.video_load_fail)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mFailDialog = null;
                        if (mFailListener != null) {
                            mFailListener.OnFailClicked();
                        }
                    }
                })
                .show();
    }
}
