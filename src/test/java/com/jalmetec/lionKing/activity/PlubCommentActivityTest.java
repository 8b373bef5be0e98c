/*
 * Covers the after-class comment screen. Setup mounts storage, makes every MediaPlayer source
 * report 1000 ms, logs in, and opens the screen for userId 101 and courseId 601 until the
 * teacher's name arrives. Helpers fake the phone's photo store, a recording and a camera shot.
 * Each test either sends the comment and inspects the newest teacherComments row and stored files,
 * or checks that the screen refuses to send or stays open. The offline test builds its own screen
 * after stopping the server, so it sees every start-up request fail.
 */
package com.jalmetec.lionKing.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.Phone.activity.AlbumActivity;
import com.jalmetec.lionKing.activity.mine.MineAudioIntroductionActivity;
import com.jalmetec.lionKing.view.XListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlubCommentActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Built afresh in openAfterTheClass before every test; text() and the helpers read their views
     * from it.
     */
    private PlubCommentActivity comment;

    @Before
    public void openAfterTheClass() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every data source reports a length of 1000 ms with no preparation delay; this is the
        // value behind the later "1″" label and the saved audioLength of 1.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        Backend.logIn(1);
        comment = Robolectric.buildActivity(PlubCommentActivity.class, new Intent().putExtra("userId", "101").putExtra("courseId", "601")).setup().get();
        // Waits until the teacher reply has filled the name view, so tests can read the sex and
        // location views without waiting.
        Backend.waitFor(() -> "Emma".equals(text(R.id.plub_comment_name)));
        // Gives the comment text field focus; one test clears it again to send with nothing
        // focused.
        shadowOf(comment).setCurrentFocus(comment.findViewById(R.id.pubblog_text_et));
    }

    private String text(int id) {
        // Returns the view's text as a String; an id whose view is not a TextView throws
        // ClassCastException.
        return ((TextView) comment.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTeacherAndRefusesAnEmptyComment() {
        assertEquals("女", text(R.id.plub_comment_sex));
        assertEquals("英国伦敦", text(R.id.plub_comment_location));
        // Sending with empty text must show the Y_wu_neirong toast and leave the screen open.
        comment.findViewById(R.id.plub_tijiao).performClick();
        assertEquals(comment.getString(R.string.Y_wu_neirong), ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isFinishing());
    }

    /** The phone's photos, as the media store lists them. */
    public static void photosOnThePhone(String... paths) throws Exception {
        // A cursor with the DATA column only, one row per path.
        final MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        for (String path : paths) {
            // Each path gets a real 8 by 8 PNG, so anything that decodes the file finds an image.
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            rows.addRow(new Object[]{path});
        }
        // The provider answers every query with the same cursor, whatever projection or selection
        // is asked for; insert, delete and update do nothing.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return rows; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // Grants READ_MEDIA_IMAGES to the application after the provider is in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** Records a one-second voice note on the recorder screen and hands it back. */
    private void recordVoice() throws Exception {
        comment.findViewById(R.id.plub_comment_iv_record).performClick();
        Intent open = Backend.nextForResult(comment, MineAudioIntroductionActivity.class);
        MineAudioIntroductionActivity recorder = Robolectric.buildActivity(MineAudioIntroductionActivity.class, open).setup().get();
        recorder.findViewById(R.id.img_audio_start_record).performClick();
        // Sleeps a little past one second so the recording runs that long in wall-clock time.
        Thread.sleep(1100);
        // Writes a few bytes starting with the AMR file header to the path held in the recorder's
        // mSoundData field, so a file exists there when the comment is sent.
        Files.write(new File((String) ReflectionHelpers.getField(recorder, "mSoundData")).toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2});
        recorder.findViewById(R.id.img_audio_complete).performClick();
        // Hands the recorder's result code and intent back to the comment screen, as the system
        // would on return.
        shadowOf(comment).receiveResult(open, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
    }

    @Test
    public void sendsRatingTextPhotosAndVoiceAndTheCommentShowsForTheTeacher() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Two photos are written into the app's cache dir and listed by the fake media store.
        photosOnThePhone(new File(dir, "p1.png").getPath(), new File(dir, "p2.png").getPath());
        GridView photos = (GridView) comment.findViewById(R.id.noScrollgridview);
        // Cell 0 opens a popup; its Photo item starts the album for a result.
        photos.performItemClick(null, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent open = Backend.nextForResult(comment, AlbumActivity.class);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, open).setup().get();
        GridView phone = (GridView) album.findViewById(R.id.widget_album_grid);
        // Selects the first two photos on the phone.
        phone.performItemClick(null, 0, 0);
        phone.performItemClick(null, 1, 1);
        album.findViewById(R.id.widget_album_done).performClick();
        // The album's result is delivered with null data.
        shadowOf(comment).receiveResult(open, shadowOf(album).getResultCode(), null);
        // Three cells for two photos; the camera test below counts 2 for one photo.
        assertEquals(3, photos.getAdapter().getCount());

        recordVoice();
        assertEquals(android.view.View.VISIBLE, comment.findViewById(R.id.llforvoice).getVisibility());
        // The label shows 1 followed by a double prime, derived from the 1000 ms media info.
        assertEquals("1″", text(R.id.plub_tv_time));
        comment.findViewById(R.id.plub_rl_voice).performClick();
        // Reads the private mPlayer field of MediaPlayUtil's instance to confirm that tapping the
        // voice row started playback.
        MediaPlayer player = ReflectionHelpers.getField(com.jalmetec.lionKing.utils.MediaPlayUtil.getInstance(), "mPlayer");
        assertTrue(player.isPlaying());
        // A second tap on the voice row before the rating and text are set and the comment is
        // sent.
        comment.findViewById(R.id.plub_rl_voice).performClick();

        ((RatingBar) comment.findViewById(R.id.plub_rb)).setRating(4);
        ((EditText) comment.findViewById(R.id.pubblog_text_et)).setText("讲得很清楚");
        comment.findViewById(R.id.plub_tijiao).performClick();
        // The screen finishes only after sending, so waiting on isFinishing waits for the server
        // to hold the comment.
        Backend.waitFor(comment::isFinishing);

        com.google.gson.JsonArray comments = backend.server.store.rows("teacherComments");
        // The newest comment is the last element of the array.
        JsonObject saved = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals("讲得很清楚", saved.get("content").getAsString());
        assertEquals(4.0, saved.get("star").getAsDouble(), 0);
        assertEquals(1, saved.get("audioLength").getAsInt());
        // pictureUrl is one comma-separated string, with two parts for two photos. The second URL
        // minus its fixed prefix is the key the store keeps the uploaded bytes under.
        String[] pictures = saved.get("pictureUrl").getAsString().split(",");
        assertEquals(2, pictures.length);
        assertTrue(backend.server.store.file(pictures[1].substring("http://cdn.example/".length())).length > 0);

        // The teacher's comment list must show the new text in its first real row, the index just
        // past the header views.
        TeacherCommentActivity list = Robolectric.buildActivity(TeacherCommentActivity.class,
                new Intent().putExtra("teacherId", "101")).setup().get();
        XListView rows = (XListView) list.findViewById(R.id.comment_lv);
        Backend.waitFor(() -> Backend.rows(rows) > 0);
        assertTrue(Backend.shows(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows), "讲得很清楚"));
    }

    @Test
    public void recordingAgainOrGoingBackOnTheRecorderLeavesTheCommentAsItWas() throws Exception {
        comment.findViewById(R.id.plub_comment_iv_record).performClick();
        Intent open = Backend.nextForResult(comment, MineAudioIntroductionActivity.class);
        MineAudioIntroductionActivity recorder = Robolectric.buildActivity(MineAudioIntroductionActivity.class, open).setup().get();
        recorder.findViewById(R.id.img_audio_start_record).performClick();
        // Restart is tapped right after starting, with no sleep and no file written.
        recorder.findViewById(R.id.img_audio_restart).performClick();
        shadowOf(comment).receiveResult(open, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        assertEquals(android.view.View.VISIBLE, comment.findViewById(R.id.plub_comment_iv_record).getVisibility());
        // The recorder still returns RESULT_OK, yet the record button stays visible, so the
        // comment keeps no voice.
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());

        comment.findViewById(R.id.plub_comment_iv_record).performClick();
        open = Backend.nextForResult(comment, MineAudioIntroductionActivity.class);
        recorder = Robolectric.buildActivity(MineAudioIntroductionActivity.class, open).setup().get();
        // Back on the recorder; whatever result it leaves, the record button must stay visible.
        recorder.onBackPressed();
        shadowOf(comment).receiveResult(open, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        assertEquals(android.view.View.VISIBLE, comment.findViewById(R.id.plub_comment_iv_record).getVisibility());
    }

    /** Takes a photo with the camera through the grid's add-photo cell. */
    private static void takePhoto(PlubCommentActivity screen) {
        ((GridView) screen.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
        // The popup's camera item must start an image-capture intent for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Returns an 8 by 8 bitmap in the data extra, the way a capture with no output file
        // returns its thumbnail.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void sendsAPhotoTakenWithTheCameraForTheCourseWithNothingFocused() throws Exception {
        // Clears the focus that setup gave the text field.
        shadowOf(comment).setCurrentFocus(null);
        takePhoto(comment);
        // Two cells after one camera photo.
        assertEquals(2, ((GridView) comment.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
        ((EditText) comment.findViewById(R.id.pubblog_text_et)).setText("发音讲得很好");
        comment.findViewById(R.id.plub_tijiao).performClick();
        Backend.waitFor(comment::isFinishing);

        com.google.gson.JsonArray comments = backend.server.store.rows("teacherComments");
        JsonObject saved = comments.get(comments.size() - 1).getAsJsonObject();
        // The courseId 601 from the opening intent reaches the saved row as a number.
        assertEquals(601, saved.get("courseId").getAsInt());
        String picture = saved.get("pictureUrl").getAsString();
        assertTrue(backend.server.store.file(picture.substring("http://cdn.example/".length())).length > 0);
    }

    @Test
    public void openedOfflineItStaysOpenAndSaysWhenThePhotoCanNotBeUploaded() throws Exception {
        backend.server.stop(); // the phone is offline from here on
        // A new screen built after the stop, so its start-up requests fail; the comment field from
        // setup is not used in this test.
        PlubCommentActivity offline = Robolectric.buildActivity(PlubCommentActivity.class,
                new Intent().putExtra("userId", "101").putExtra("courseId", "601")).setup().get();
        Thread.sleep(1000); // the upload token and the teacher fail to come
        // Runs the queued main-thread work, including the failure callbacks.
        ShadowLooper.idleMainLooper();
        takePhoto(offline);
        ((EditText) offline.findViewById(R.id.pubblog_text_et)).setText("发音讲得很好");
        offline.findViewById(R.id.plub_tijiao).performClick();
        // The failed photo upload must produce the please_try_again toast while the screen stays
        // open.
        Backend.waitFor(() -> offline.getString(R.string.please_try_again).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(offline.isFinishing());
    }
}
