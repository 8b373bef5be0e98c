/*
 * Exercises the podcast detail screen against the test backend. @Before logs in, makes every media
 * source a 60 second clip, opens podcast 302 and waits for its title. The tests then cover play
 * and pause, the picture album, following, reporting, text and voice comments, paging and failure
 * without a server, and sharing. Private state such as the player, recorder, progress dialog and
 * recording path is read by reflection through field(). firstComment() reads the newest list
 * entry.
 */
package com.jalmetec.lionKing.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.MyBlog;
import com.jalmetec.lionKing.bean.ReviewBean;
import com.jalmetec.lionKing.view.XListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlogGrop_DetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    private ActivityController<BlogGrop_DetailActivity> screen;
    private BlogGrop_DetailActivity detail;
    private XListView comments;

    @Before
    public void openPodcast() throws Exception {
        Backend.logIn(3);
        // Every data source reports a 60 second clip, so playback started in any test lasts well
        // past its checks.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(60000, 0);
            }
        });
        MyBlog blog = new MyBlog();
        blog.setId(302);
        // The screen reads a MyBlog extra under the key myBlog; only its id is set here.
        screen = Robolectric.buildActivity(BlogGrop_DetailActivity.class, new Intent().putExtra("myBlog", blog)).setup();
        detail = screen.get();
        comments = (XListView) detail.findViewById(R.id.bloggroupdetail_lv);
        // Setup finishes only once the title view holds text, which is after the podcast details
        // have loaded.
        Backend.waitFor(() -> detail.findViewById(R.id.bloggroupdetail_tv_title) != null
                && ((TextView) detail.findViewById(R.id.bloggroupdetail_tv_title)).length() > 0);
    }

    /**
     * Reads a private field of the screen by name through reflection; a renamed field throws
     * NoSuchFieldException and fails the test.
     */
    private Object field(String name) throws Exception {
        Field field = BlogGrop_DetailActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(detail);
    }

    /**
     * The first comment sits right after the list's header rows, so its adapter position equals
     * getHeaderViewsCount().
     */
    private ReviewBean firstComment() {
        return (ReviewBean) comments.getAdapter().getItem(comments.getHeaderViewsCount());
    }

    /**
     * Sends a touch at x 10 and the given y to the hold-to-speak key. Passing the same down time
     * makes successive events one gesture, while each event time is taken now.
     */
    private void touchVoiceKey(int action, long down, float y) {
        detail.findViewById(R.id.bloggroup_detail_btn_speak).dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @Test
    public void playsPausesAndShowsThePictures() throws Exception {
        detail.findViewById(R.id.bloggroupdetail_palyor_stop).performClick();
        // The mediaPlayer inside the player field is read after the first tap, so the wait below
        // watches the player that tap started.
        final MediaPlayer audio = ((com.jalmetec.lionKing.activity.download.util.Player) field("player")).mediaPlayer;
        Backend.waitFor(audio::isPlaying);
        detail.findViewById(R.id.bloggroupdetail_palyor_stop).performClick();
        Backend.waitFor(() -> !audio.isPlaying());

        GridView pictures = (GridView) detail.findViewById(R.id.bloggroupdetail_gridview);
        // Position 1 is the second picture; the album screen must receive that position and the
        // grid's full picture count as num.
        pictures.performItemClick(null, 1, 1);
        Intent album = Backend.next(detail, YExplorePhotoAlbumActivity.class);
        assertEquals(pictures.getCount(), album.getIntExtra("num", 0));
        assertEquals(1, album.getIntExtra("position", -1));
    }

    @Test
    public void followsUnfollowsAndReports() throws Exception {
        detail.findViewById(R.id.bloggroupdetail_iv_shoucang).performClick();
        Backend.waitFor(() -> detail.getString(R.string.Y_guan_zhu_suc).equals(ShadowToast.getTextOfLatestToast()));
        // Five follow rows exist beforehand, so a size of 6 means the tap stored exactly one
        // follow.
        assertEquals(1, backend.server.store.rows("podcastFollows").size() - 5);
        detail.findViewById(R.id.bloggroupdetail_iv_shoucang).performClick();
        Backend.waitFor(() -> detail.getString(R.string.Y_qu_guan_zhu_suc).equals(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.bloggroupdetail_jubao).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        // The dialog's decor view has zero width until it is laid out, so the test waits before
        // measuring it.
        Backend.waitFor(() -> report.getWindow().getDecorView().getWidth() > 0);
        // The report dialog must span at least 85% of the display width less one pixel for
        // rounding; on a 320-pixel display that is 271 pixels.
        assertTrue(report.getWindow().getDecorView().getWidth() >= detail.getResources().getDisplayMetrics().widthPixels * 0.85 - 1);
        // With no reason typed, confirming only yields the jubaostr toast; the report is sent
        // after text is entered.
        report.findViewById(R.id.dialog_bloggroupdetail_tv_queding).performClick();
        assertEquals(detail.getString(R.string.jubaostr), ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.dialog_bloggroupdetail_et)).setText("广告");
        report.findViewById(R.id.dialog_bloggroupdetail_tv_queding).performClick();
        Backend.waitFor(() -> detail.getString(R.string.Y_ju_bao_suc).equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps the report's text under the content key.
        JsonObject stored = backend.server.store.rows("reports").get(0).getAsJsonObject();
        assertEquals("广告", stored.get("content").getAsString());
        assertFalse(report.isShowing());
    }

    @Test
    public void textAndVoiceCommentsShowInTheList() throws Exception {
        EditText input = (EditText) detail.findViewById(R.id.bloggroupdetail_et_input);
        shadowOf(detail).setCurrentFocus(input);
        input.setText("讲得真好");
        detail.findViewById(R.id.bloggroupdetail_btn_pingjia).performClick();
        Backend.waitFor(() -> "讲得真好".equals(firstComment().getContent()));
        assertEquals("小刚", firstComment().getNickname());

        // External storage is reported as mounted before voice mode is opened.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        detail.findViewById(R.id.bloggroup_detail_btn_voice).performClick();
        android.view.View speak = detail.findViewById(R.id.bloggroup_detail_btn_speak);
        long down = SystemClock.uptimeMillis();
        speak.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The key is held for 1100 ms. Then the recording path in mSoundData gets the 6-byte AMR
        // header plus 3 data bytes, since the shadow recorder produces no audio data of its own.
        Thread.sleep(1100);
        Files.write(new File((String) field("mSoundData")).toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        speak.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_UP, 10, 10, 0));
        Backend.waitFor(() -> firstComment().getAudio_url() != null && firstComment().getAudio_url().startsWith("http://cdn.example/APPPINGLUN"));
        String key = firstComment().getAudio_url().substring("http://cdn.example/".length());
        // The uploaded file is stored under the URL path after the host prefix, and its 9 bytes
        // are the 6 header bytes plus the 3 written above.
        assertEquals(9, backend.server.store.file(key).length);
        // A hold of 1100 ms is expected to be reported as an audio length of 1.
        assertEquals(1, firstComment().getAudioLength());
    }

    @Test
    public void leavingBeforeListeningThenComingBackPlaysTheLesson() throws Exception {
        // Runs the screen through pause, stop, restart and resume before anything is played, then
        // checks that tapping play still starts audio.
        screen.pause().stop().restart().resume();
        detail.findViewById(R.id.bloggroupdetail_palyor_stop).performClick();
        final MediaPlayer audio = ((com.jalmetec.lionKing.activity.download.util.Player) field("player")).mediaPlayer;
        Backend.waitFor(audio::isPlaying);
    }

    @Test
    public void aTooShortOrSlidAwayClipIsDroppedAndTheNextOneIsSent() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        detail.findViewById(R.id.bloggroup_detail_btn_voice).performClick();
        long down = SystemClock.uptimeMillis();
        // Pressing and releasing at once gives a clip below the minimum: the Y_record_short toast
        // shows and the upload progress dialog stays hidden.
        touchVoiceKey(MotionEvent.ACTION_DOWN, down, 200);
        touchVoiceKey(MotionEvent.ACTION_UP, down, 200);
        assertEquals(detail.getString(R.string.Y_record_short), ShadowToast.getTextOfLatestToast());
        assertFalse(((ProgressDialog) field("MyprogressDialog")).isShowing());

        touchVoiceKey(MotionEvent.ACTION_DOWN, down, 200);
        // The recorder is read after the second press has created it. Moving from y 200 to 50
        // slides the finger 150 pixels up, and releasing there must leave the recorder released.
        MediaRecorder recorder = (MediaRecorder) field("mRecorder");
        touchVoiceKey(MotionEvent.ACTION_MOVE, down, 50);
        touchVoiceKey(MotionEvent.ACTION_UP, down, 50);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());

        touchVoiceKey(MotionEvent.ACTION_DOWN, down, 200);
        Thread.sleep(1100);
        // The third, valid clip gets a 7-byte file (header plus one byte) and must still appear as
        // an audio comment.
        Files.write(new File((String) field("mSoundData")).toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1});
        touchVoiceKey(MotionEvent.ACTION_UP, down, 200);
        Backend.waitFor(() -> firstComment().getAudio_url() != null && firstComment().getAudio_url().startsWith("http://cdn.example/APPPINGLUN"));
    }

    @Test
    public void withoutTheServerMoreCommentsSaySoAndThePodcastStillOpens() throws Exception {
        // With the server stopped, loading more comments must end in the Y_jiancha_wangluo toast.
        backend.server.stop();
        Backend.loadMore(comments);
        Backend.waitFor(() -> detail.getString(R.string.Y_jiancha_wangluo).equals(ShadowToast.getTextOfLatestToast()));

        MyBlog blog = new MyBlog();
        blog.setId(303);
        // A second screen for podcast 303, opened while the server is down, reports its failure
        // with a toast beginning TAG:faildata:.
        Robolectric.buildActivity(BlogGrop_DetailActivity.class, new Intent().putExtra("myBlog", blog)).setup();
        Backend.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("TAG:faildata:"));
        // Sleeping and then idling the main looper runs whatever the failed requests posted, so
        // that work runs inside this test.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pagesCommentsAndOpensCommenters() throws Exception {
        Backend.loadMore(comments);
        // Y_no_more_data shows that the first page already held every comment.
        Backend.waitFor(() -> detail.getString(R.string.Y_no_more_data).equals(ShadowToast.getTextOfLatestToast()));

        for (int i = 0; i < Backend.rows(comments); i++) {
            ReviewBean comment = (ReviewBean) comments.getAdapter().getItem(comments.getHeaderViewsCount() + i);
            // Each row's view is built fresh from the adapter, so its avatar can be clicked
            // without scrolling the list.
            comments.getAdapter().getView(comments.getHeaderViewsCount() + i, null, comments)
                    .findViewById(R.id.detail_ivitem_touxiang).performClick();
            // A usertype of 1 opens the teacher page with a teacherId extra; any other value opens
            // the student page with a studentId extra. Either extra carries the commenter's user
            // id as a string.
            Intent page = Backend.next(detail, comment.getUsertype() == 1 ? TeacherHomeActivity_no.class : StudentDetailsActivity.class);
            assertEquals("" + comment.getUserid(), page.getStringExtra(comment.getUsertype() == 1 ? "teacherId" : "studentId"));
        }
        // Keeps the loop above from passing with no rows at all.
        assertTrue(Backend.rows(comments) > 0);
    }

    @Test
    public void sharesThroughTheSharePanel() throws Exception {
        detail.findViewById(R.id.bloggroupdetaile_iv_share).performClick();
        // The share panel is built from the intent the detail screen started, and tapping that
        // share target must end in the share_fail toast.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, Backend.next(detail, ShareActivity.class)).setup().get();
        share.findViewById(R.id.iv_share_weixin).performClick();
        Backend.waitFor(() -> share.getString(R.string.share_fail).equals(ShadowToast.getTextOfLatestToast()));
    }
}
