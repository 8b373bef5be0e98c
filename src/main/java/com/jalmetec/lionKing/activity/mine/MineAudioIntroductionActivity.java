/*
 * Records a voice clip from the microphone to a file on external storage and returns the file's
 * path, and sometimes its length, to the calling screen through the result intent. A click on the
 * start image starts the chronometer and a looping animation, then starts a MediaRecorder and a
 * handler runnable that checks the elapsed seconds every second and stops recording itself at 300
 * seconds. The complete and restart buttons run stopvoice, set the result and finish; the back key
 * and onDestroy also set a result carrying the path. Recordings under one second are deleted and
 * their path is cleared. These steps share mRecorder, mStartTime, mTime, mSoundData, isCanceled
 * and isStop.
 */
package com.jalmetec.lionKing.activity.mine;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.BaseActivity;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.StringUtil;
import com.jalmetec.lionKing.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class MineAudioIntroductionActivity extends BaseActivity implements View.OnClickListener, Chronometer.OnChronometerTickListener {
    private TextView tvHint;
    private ImageView imgStartRecord;
    private ImageView imgAnimationBg;
    private Chronometer chronometerTime;
    private ImageView imgRestart;
    private ImageView imgComplete;


    /**
     * Created or reset in startRecorder, then released and set to null in stopRecord; null means
     * no recorder is held.
     */
    private MediaRecorder mRecorder;
    /**
     * Wall-clock milliseconds when recording started; stopvoice and the runnable subtract it to
     * get the elapsed seconds.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Absolute path of the current recording file; it is emptied when the file is deleted and
     * returned as the "mSoundData" extra.
     */
    private String mSoundData = "";
    /**
     * Recording length in whole seconds, truncated; it is reset to 0 whenever the file is deleted.
     */
    private int mTime;
    /**
     * Used only to schedule the once-per-second runnable. It is created with the activity on the
     * main thread, so the runnable runs there too.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }

    };
    //是否取消了录音
    private boolean isCanceled = false;

    private ScaleAnimation mScaleBigAnimation;
    private ScaleAnimation mScaleLittleAnimation;
    private ImageView mIvVoiceAnim;
    private ImageView mIvRecord;
    private ImageView mIvVoice;
    private AnimationDrawable mImageAnim;
    /**
     * Holds the Base64 encoding of the recorded file, filled in by stopvoice.
     */
    private String mVoiceData = "";
    private String dataPath;
    private float downY;
    private String voicename;
    /**
     * Set by the runnable when the time limit stops the recording, so that a later stopvoice does
     * not stop the recorder a second time.
     */
    private boolean isStop;

    @Override
    protected int initContentView() {
        return R.layout.activity_mine_audio_introduction;
    }

    @Override
    protected void initView() {
        tvHint = (TextView) findViewById(R.id.tv_audio_hint);
        imgStartRecord = (ImageView) findViewById(R.id.img_audio_start_record);
        imgAnimationBg = (ImageView) findViewById(R.id.img_audio_animation_bg);
        chronometerTime = (Chronometer) findViewById(R.id.chronometer_audio_time);
        imgRestart = (ImageView) findViewById(R.id.img_audio_restart);
        imgComplete = (ImageView) findViewById(R.id.img_audio_complete);


    }

    @Override
    protected void initListener() {
        // All recordings go in this folder under the external storage root; the folder and its
        // parents are created if missing.
        dataPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/AsRecrod/Sounds/";
        File folder = new File(dataPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        imgStartRecord.setOnClickListener(this);
        imgRestart.setOnClickListener(this);
        imgComplete.setOnClickListener(this);
        chronometerTime.setOnChronometerTickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.img_audio_start_record://开始录音

                startRecording();
                break;
            case R.id.img_audio_restart://重新录制

                stopvoice();
                // Restart returns an empty mSoundData extra and no mTime, then closes the screen.
                i.putExtra("mSoundData", "");
                this.setResult(RESULT_OK, i);
                finish();
                break;
            case R.id.img_audio_complete://完成 
                // stopvoice runs first because it sets mTime and can clear mSoundData. For
                // example, a 0.8 s take gives mTime 0, so the file is deleted and the extras are 0
                // and an empty path.
                stopvoice();
                ToastUtils.toastShow("录音结束");
                i.putExtra("mTime", mTime);
                i.putExtra("mSoundData", mSoundData);
                this.setResult(RESULT_OK, i);
                finish();

                break;

        }

    }

    /**
     * Computes the length, stops the recorder, Base64-encodes the file into mVoiceData, and
     * deletes the file if stopRecord marked the take as canceled; nothing happens here once the
     * runnable has already stopped at the limit.
     */
    private void stopvoice() {
        if (!isStop) {

                    mEndTime = System.currentTimeMillis();
                    // Whole seconds are truncated toward zero, so 2999 ms gives 2.
                    mTime = (int) ((mEndTime - mStartTime) / 1000);
                    stopRecord();
                    try {
                        mVoiceData = StringUtil.encodeBase64File(mSoundData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isCanceled) {
                        deleteSoundFileUnSend();
                    }

        }
    }


    @Override

    protected void onDestroy() {
        // Leaving while recording stops the take and frees the microphone and the timer.
        if (mRecorder != null) {
            stopvoice();
        }
        // Unlike the complete button, this result carries only the path and no mTime.
        Intent i = new Intent();

        i.putExtra("mSoundData", mSoundData);
        this.setResult(RESULT_OK, i);
        finish();
        L.i("TAG", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key sets the result and closes the screen; other keys, such as volume,
        // leave the recording going.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // A back press returns the current path, or an empty one if it was deleted, and still
        // passes the key to super afterwards.
        Intent i = new Intent();
        i.putExtra("mSoundData", mSoundData);
        this.setResult(RESULT_OK, i);
        finish();
        L.i("TAG", "onKeyDown");
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the UI to its idle look: stops the animation, hides the restart and complete images,
     * shows the gray background and the start hint, and zeroes and stops the chronometer.
     */
    private void restartRecording() {
        imgAnimationBg.clearAnimation();
        imgRestart.setVisibility(View.GONE);
        imgComplete.setVisibility(View.GONE);
        imgAnimationBg.setImageResource(R.drawable.gray_bg);
        tvHint.setText(getString(R.string.click_to_begin_recording));
        chronometerTime.setBase(SystemClock.elapsedRealtime());
        chronometerTime.stop();
        L.i("TAG", chronometerTime.getText().toString());
    }

    /**
     * Shows the restart and complete images and starts the chronometer from zero with the yellow
     * background and animation, then starts the actual recorder.
     */
    private void startRecording() {
        imgRestart.setVisibility(View.VISIBLE);
        imgComplete.setVisibility(View.VISIBLE);
        chronometerTime.setBase(SystemClock.elapsedRealtime());
        chronometerTime.start();
        imgAnimationBg.setImageResource(R.drawable.yellow_bg);
        tvHint.setText(R.string.audio_recording);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.mine_recording);
        operatingAnim.setInterpolator(new LinearInterpolator());
        if (operatingAnim != null) {
            imgAnimationBg.startAnimation(operatingAnim);
        }
        startRecorder();
    }

    private void startRecorder() {
        // Each take gets a new file name, so the previous take's file is left at its old path.
        voicename = getRandomFileName() + ".mp3";
        L.e("TAG", "voicename:" + voicename);
        mSoundData = dataPath + voicename;
        if (mRecorder != null) {
            mRecorder.reset();
        } else {
            mRecorder = new MediaRecorder();
        }
        // MediaRecorder requires this order: the source before the format, and the output file and
        // encoder after the format but before prepare().
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setOutputFile(mSoundData);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            // A prepare failure is only logged; start() then throws and is caught below, leaving
            // mStartTime and the timer unset.
            mRecorder.prepare();
        } catch (IOException e) {
            Log.i("recoder", "prepare() failed-Exception-" + e.toString());
        }

        try {
            mRecorder.start();
            // The start time and the first limit check are set only once start() has succeeded.
            mStartTime = System.currentTimeMillis();
            mHandler.postDelayed(runnable, 1000);
        } catch (Exception e) {

            Log.i("recoder", "prepare() failed-Exception-" + e.toString());
        }
    }

    /**
     * Builds a 14-digit local timestamp down to the second and appends a random 0 to 999 without
     * padding. Two calls in the same second get different names unless the random numbers match.
     */
    public String getRandomFileName() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String rel = formatter.format(curDate);
        rel += new Random().nextInt(1000);
        return rel;
    }

    /**
     * Relies on the caller having set mTime first. A take under one second is deleted before the
     * recorder is stopped. It then stops, resets and releases the recorder, cancels the runnable
     * and drops the recorder reference.
     */
    public void stopRecord() {
        mScaleBigAnimation = null;
        mScaleLittleAnimation = null;
        if (mTime < 1) {//当时间很短的时候删除
            deleteSoundFileUnSend();
            isCanceled = true;
            Toast.makeText(this, "录音时间太短，长按开始录音", Toast.LENGTH_SHORT).show();
        } else {
            Log.i("record_test", "录音成功");

        }
        try {
            // stop() throws when no valid audio was captured; the catch then marks the take as
            // canceled, so stopvoice deletes the file.
            mRecorder.stop();
            mRecorder.reset();
            mRecorder.release();
        } catch (Exception e) {
            Log.i("recoder", "stop() failed");
            e.printStackTrace();
            isCanceled = true;
            Toast.makeText(this, "录音发生错误,请重新录音", Toast.LENGTH_LONG).show();
            Log.i("record_test", "录音发生错误");
        }
        // Cancels the pending once-per-second check so that it cannot fire after the recorder is
        // gone.
        mHandler.removeCallbacks(runnable);
        if (mRecorder != null) {
            // Released here too, as a stop that threw skipped the release above.
            mRecorder.release();
            mRecorder = null;
            System.gc();
        }
    }

    /**
     * Deletes the file at mSoundData and clears the path; with an empty path only mTime is reset.
     * Both stopRecord and stopvoice may call it for the same take, and the second call finds the
     * path empty.
     */
    public void deleteSoundFileUnSend() {
        mTime = 0;
        if (!"".equals(mSoundData)) {
            try {
                File file = new File(mSoundData);
                file.delete();
                mSoundData = "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 录音计时
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            try {
                long endTime = System.currentTimeMillis();
                // Elapsed whole seconds since start. At 300 or more, for example 300.4 s giving
                // 300, it stores mTime, sets isStop and stops; otherwise it schedules itself again
                // one second later.
                int time = (int) ((endTime - mStartTime) / 1000);

                if (time > 299) {
                    isStop = true;
                    mTime = time;
                    stopRecord();
                    Toast.makeText(MineAudioIntroductionActivity.this, "时间过长", Toast.LENGTH_SHORT).show();
                } else {
                    mHandler.postDelayed(this, 1000);
                    isStop = false;
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    };

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // The chronometer shows "04:30" for one tick, so the warning appears once, about 30
        // seconds before the runnable's 300-second stop.
        if (chronometerTime.getText().toString().equals("04:30")) {
            ToastUtils.toastShow("音频录制时间不允许超过5分钟\n" +
                    "请尽快结束录制！");
        }

    }
}
