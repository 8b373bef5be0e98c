/*
 * Tests the profile editor against the Backend rule. Each test logs in user 1, reports storage as
 * mounted, makes every shadowed MediaPlayer source 2000 ms long, and opens the editor once its
 * nickname has loaded. Edits are saved with the complete button and checked by opening a second
 * editor, which reloads from the server. The password test reads the server's users store
 * directly. The last test chains the album picker and the audio recorder, passing their results
 * back to the editor with receiveResult, as the system would.
 */
package com.jalmetec.lionKing.activity.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.PlubCommentActivityTest;
import com.jalmetec.lionKing.activity.Phone.activity.AlbumForHeadIconActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineUpdateInfoActivityTest {
    @Rule
    public Backend backend = new Backend();

    private MineUpdateInfoActivity editor;

    @Before
    public void open() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Robolectric's MediaPlayer shadow needs media info for any data source it is handed. This
        // gives every source a 2000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(2000, 0);
            }
        });
        Backend.logIn(1);
        editor = openEditor();
    }

    private MineUpdateInfoActivity openEditor() throws Exception {
        MineUpdateInfoActivity opened = Robolectric.buildActivity(MineUpdateInfoActivity.class).setup().get();
        // A non-empty nickname marks the profile load as finished, so the fields read afterwards
        // hold server values rather than defaults.
        Backend.waitFor(() -> ((EditText) opened.findViewById(R.id.et_update_nickname)).length() > 0);
        // Code that asks the activity for its focused view gets the nickname field instead of
        // null.
        shadowOf(opened).setCurrentFocus(opened.findViewById(R.id.et_update_nickname));
        return opened;
    }

    private String text(int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    @Test
    public void editsTheProfileAndShowsItWhenOpenedAgain() throws Exception {
        assertEquals("小明", text(R.id.et_update_nickname));
        // The address is never edited, so it is captured here to prove that saving keeps it.
        String province = text(R.id.tv_update_address);
        ((EditText) editor.findViewById(R.id.et_update_nickname)).setText("明明");
        editor.findViewById(R.id.rb_update_info_gender_female).performClick();
        editor.findViewById(R.id.ll_update_birthday).performClick();
        // Confirming the birthday dialog without touching it must yield 1988-07-16, which the next
        // assertion pins.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_alert_sure).performClick();
        assertEquals("1988-07-16", text(R.id.tv_update_birthday));
        ((EditText) editor.findViewById(R.id.et_update_sign)).setText("每天进步一点点");
        editor.findViewById(R.id.tv_update_complete).performClick();
        // The editor finishes only after the save completes, so waiting for isFinishing orders the
        // reload after the server has the new data.
        Backend.waitFor(editor::isFinishing);

        // A fresh editor reloads from the server and must show all four edits plus the untouched
        // address.
        editor = openEditor();
        assertEquals("明明", text(R.id.et_update_nickname));
        assertTrue(((RadioButton) editor.findViewById(R.id.rb_update_info_gender_female)).isChecked());
        assertEquals("1988-07-16", text(R.id.tv_update_birthday));
        assertEquals(province, text(R.id.tv_update_address));
        assertEquals("每天进步一点点", text(R.id.et_update_sign));
    }

    @Test
    public void cancellingTheBirthdayKeepsTheOneSaved() throws Exception {
        String birthday = text(R.id.tv_update_birthday);
        editor.findViewById(R.id.ll_update_birthday).performClick();
        // Cancelling the dialog must leave the birthday unchanged, both on screen and after saving
        // and reopening.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_alert_cancel).performClick();
        editor.findViewById(R.id.tv_update_complete).performClick();
        Backend.waitFor(editor::isFinishing);
        editor = openEditor();
        assertEquals(birthday, text(R.id.tv_update_birthday));
    }

    @Test
    public void changesThePasswordAndRefusesAWrongOldOne() throws Exception {
        editor.findViewById(R.id.ll_update_modify_passsword).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_update_alert_old_password)).setText("654321");
        ((EditText) dialog.findViewById(R.id.et_update_alert_modify_password)).setText("abcdef");
        // A wrong old password first brings the error toast, and the same dialog stays usable for
        // a retry with 123456. After that the users row must hold abcdef as its password.
        dialog.findViewById(R.id.tv_alert_sure).performClick();
        Backend.waitFor(() -> "原密码错误！请重试".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) dialog.findViewById(R.id.et_update_alert_old_password)).setText("123456");
        dialog.findViewById(R.id.tv_alert_sure).performClick();
        Backend.waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject user = backend.server.store.rows("users").get(0).getAsJsonObject();
        assertEquals("abcdef", user.get("password").getAsString());
    }

    @Test
    public void uploadsANewAvatarAndAnAudioIntroductionThatPlays() throws Exception {
        // The current key is kept so the test can wait until the upload replaces it.
        String saved = ReflectionHelpers.getField(editor, "stringHeadIconKey");
        // Puts a picture at a cache path on the simulated phone, so the album has one entry to
        // pick.
        PlubCommentActivityTest.photosOnThePhone(new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png").getPath());
        editor.findViewById(R.id.ll_update_head_icon).performClick();
        // The head-icon row opens a popup window. Its photo item must start
        // AlbumForHeadIconActivity for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent pick = Backend.nextForResult(editor, AlbumForHeadIconActivity.class);
        AlbumForHeadIconActivity album = Robolectric.buildActivity(AlbumForHeadIconActivity.class, pick).setup().get();
        ((GridView) album.findViewById(R.id.widget_album_grid)).performItemClick(null, 0, 0);
        // The album's result code is passed back with no data intent, so the editor must act on
        // the code alone.
        shadowOf(editor).receiveResult(pick, shadowOf(album).getResultCode(), null);
        Backend.waitFor(() -> !saved.equals(ReflectionHelpers.getField(editor, "stringHeadIconKey")));
        // The part of the URL after the media host prefix is the storage key. The server must hold
        // non-empty bytes under it.
        String key = ((String) ReflectionHelpers.getField(editor, "stringHeadIconKey")).substring("http://media.example/".length());
        assertTrue(backend.server.store.file(key).length > 0);

        editor.findViewById(R.id.ll_update_audio_introduce).performClick();
        Intent record = Backend.nextForResult(editor, MineAudioIntroductionActivity.class);
        MineAudioIntroductionActivity recorder = Robolectric.buildActivity(MineAudioIntroductionActivity.class, record).setup().get();
        recorder.findViewById(R.id.img_audio_start_record).performClick();
        Files.write(new File((String) ReflectionHelpers.getField(recorder, "mSoundData")).toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2});
        // Just over one second keeps the take above the recorder's minimum. The editor then shows
        // the length as 1″.
        Thread.sleep(1100);
        recorder.findViewById(R.id.img_audio_complete).performClick();
        shadowOf(editor).receiveResult(record, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        // The time label is set from the result itself, before the upload ends.
        assertEquals("1″", text(R.id.tv_update_audio_time));
        Backend.waitFor(() -> ((String) ReflectionHelpers.getField(editor, "stringAudioIntroduction")).startsWith("http://media.example/"));
        URL recorded = new URL(ReflectionHelpers.getField(editor, "stringAudioIntroduction"));
        // The uploaded audio must match the recorded file byte for byte, fetched through its URL.
        assertArrayEquals(Files.readAllBytes(new File((String) ReflectionHelpers.getField(recorder, "mSoundData")).toPath()), recorded.openStream().readAllBytes());
        editor.findViewById(R.id.tv_update_audio_time).performClick();
        com.jalmetec.lionKing.activity.download.util.Player player = ReflectionHelpers.getField(editor, "player");
        // Tapping the time label plays the introduction through the editor's Player. Playback
        // begins after preparation, so the test polls isPlaying.
        Backend.waitFor(() -> player.mediaPlayer.isPlaying());
    }
}
