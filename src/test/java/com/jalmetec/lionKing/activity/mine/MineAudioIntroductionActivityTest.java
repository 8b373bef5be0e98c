/*
 * Drives the audio-introduction recorder under Robolectric. Before each test, external storage is
 * reported as mounted and a fresh activity is built. Each test then starts a take with the record
 * button and writes eight bytes into the file named by the activity's private mSoundData field. It
 * then checks what finishing, a too-short take, the back key, another key, or tearing the activity
 * down does. The controller and activity fields are rebuilt for every test, so no state carries
 * over between tests.
 */
package com.jalmetec.lionKing.activity.mine;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jalmetec.lionKing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineAudioIntroductionActivityTest {
    private ActivityController<MineAudioIntroductionActivity> controller;
    private MineAudioIntroductionActivity recorder;

    @Before
    public void open() {
        // Set before the activity is built, so any storage check made during setup already sees a
        // mounted state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        controller = Robolectric.buildActivity(MineAudioIntroductionActivity.class).setup();
        recorder = controller.get();
    }

    /** Starts recording; the microphone's sound lands in the file the recorder names. */
    private String record() throws Exception {
        recorder.findViewById(R.id.img_audio_start_record).performClick();
        // Read by reflection only after the click, because the activity picks the file name when
        // recording starts. Writing bytes into it means the file exists with content for the later
        // existence and comparison checks.
        String path = ReflectionHelpers.getField(recorder, "mSoundData");
        Files.write(new File(path).toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2});
        return path;
    }

    @Test
    public void recordsAndHandsBackTheFileAndItsLength() throws Exception {
        String path = record();
        assertEquals(recorder.getString(R.string.audio_recording), ((TextView) recorder.findViewById(R.id.tv_audio_hint)).getText().toString());
        // Real time must pass here, not just looper time: after just over two seconds the result's
        // mTime extra is expected to be 2, a whole-second count.
        Thread.sleep(2100);
        recorder.findViewById(R.id.img_audio_complete).performClick();
        Intent result = shadowOf(recorder).getResultIntent();
        assertEquals(path, result.getStringExtra("mSoundData"));
        assertEquals(2, result.getIntExtra("mTime", 0));
        assertTrue(new File(path).exists());
    }

    @Test
    public void dropsATakeUnderOneSecond() throws Exception {
        String path = record();
        // Tapping complete right after starting gives a take under one second. The activity must
        // show its too-short toast, return an empty mSoundData extra and delete the file.
        recorder.findViewById(R.id.img_audio_complete).performClick();
        assertTrue(ShadowToast.showedToast("录音时间太短，长按开始录音"));
        assertEquals("", shadowOf(recorder).getResultIntent().getStringExtra("mSoundData"));
        assertTrue(!new File(path).exists());
    }

    @Test
    public void backHandsBackTheTakeUnderTheSameName() throws Exception {
        record();
        // Back while recording still returns a result carrying the same path, and finishes the
        // activity.
        recorder.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ReflectionHelpers.getField(recorder, "mSoundData"), shadowOf(recorder).getResultIntent().getStringExtra("mSoundData"));
        assertTrue(recorder.isFinishing());
    }

    @Test
    public void otherKeysLeaveTheRecordingGoing() throws Exception {
        record();
        recorder.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(recorder.isFinishing());
    }

    @Test
    public void leavingWhileRecordingReleasesTheMicrophoneAndTheTimer() throws Exception {
        record();
        MediaRecorder microphone = ReflectionHelpers.getField(recorder, "mRecorder");
        Handler timer = ReflectionHelpers.getField(recorder, "mHandler");
        // Runs onPause, onStop and onDestroy in that order. The recorder and handler were captured
        // beforehand because the fields may change during teardown. The recorder must end up
        // released, and the runnable must no longer be queued on the handler.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(microphone).getState());
        assertFalse(timer.hasCallbacks(ReflectionHelpers.getField(recorder, "runnable")));
    }
}
