/*
 * Question-detail screen whose list view has a header with an audio button above ten filler text
 * rows. Each click on the button streams a fixed remote audio file through a newly created
 * MediaPlayer.
 */
package com.jalmetec.lionKing.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

//问答栏目中的点击后的界面
public class AskDetialsActivity extends BaseActivity {


    @Override
    protected int initContentView() {
        return R.layout.activity_askdetials_content;
    }

    @Override
    protected void initView() {
        ListView listView = (ListView) findViewById(R.id.askdetials_content_list);
        // Inflated with no parent because it becomes a list header instead of being added to a
        // layout.
        View v = LayoutInflater.from(this).inflate(R.layout.activity_askdetials, null);
        v.findViewById(R.id.request_anwser_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new player. prepareAsync returns at once and preparation
                // continues in the background; the player starts once it is prepared.
                MediaPlayer mMediaPlayer = new MediaPlayer();
                try {
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource("http://media.example/android/audio/goodmorningandroid.mp3");
                    L.e("播放语音");
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Rewinds to the start before playing, then starts once preparation
                            // has finished.
                            mp.seekTo(0);
                            mp.start();
                        }
                    });
                    mMediaPlayer.prepareAsync();
                } catch (Exception e) {
                    L.e("播放语音失败原因" + e);
                    e.printStackTrace();
                }
                // Shown on every click, after the try block, whether or not playback setup threw.
                ToastUtils.toastShow("播放录音的点击事件");
            }
        });
        // Added before setAdapter, which older Android versions require for header views; the true
        // argument makes the header selectable.
        listView.addHeaderView(v, null, true);
        List<String> rows = new ArrayList<>();
        // Fills rows "我的0" through "我的9" as list content.
        for (int i = 0; i < 10; i++) {
            rows.add("我的" + i);
        }
        listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, rows));

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


}
