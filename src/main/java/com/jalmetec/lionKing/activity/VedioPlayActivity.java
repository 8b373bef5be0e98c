/*
 * Plays a video whose location arrives in the videoFilePath intent extra. It uses a VideoView with
 * a media controller whose hide() does nothing, so the playback controls stay on screen instead of
 * disappearing after a timeout.
 */
package com.jalmetec.lionKing.activity;

import android.content.Context;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.jalmetec.lionKing.R;

public class VedioPlayActivity extends BaseActivity {

    @Override
    protected int initContentView() {
       return R.layout.activity_avedioplay;
    }

    @Override
    protected void initView() {
        String url = getIntent().getStringExtra("videoFilePath"); // 接收跳转到播放视频界面的执行数据
        Uri uri = Uri.parse(url);
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MyMediaController(this));
        videoView.setVideoURI(uri);// 视频路径
        videoView.requestFocus();
        videoView.canSeekForward();
    }

    // 控制栏常驻，不自动隐藏
    class MyMediaController extends MediaController {
        public MyMediaController(Context context) {
            super(context);
        }

        @Override
        public void hide() {
        }
    }


    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

}
