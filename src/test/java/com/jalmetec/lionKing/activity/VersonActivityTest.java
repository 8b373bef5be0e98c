/*
 * Covers the version label in AboutActivity and the update check in VersonActivity. When the
 * backend reports a newer version, a dialog offers it; accepting downloads it with a progress bar
 * up to 100, then starts an install intent for the saved package. An older version, or none at
 * all, gives the newest-version toast instead. Mounted storage is set before each test because the
 * download is saved there.
 */
package com.jalmetec.lionKing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About and the version check. */
@RunWith(RobolectricTestRunner.class)
public class VersonActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void storage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V 1.0", ((TextView) about.findViewById(R.id.verson)).getText().toString());
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedWithItsProgress() throws Exception {
        VersonActivity version = Robolectric.buildActivity(VersonActivity.class).setup().get();
        // The offer dialog appears only after the check returns, so the test waits until it is
        // showing.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.tv_alert_dialog_pos).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        ProgressBar progress = (ProgressBar) download.findViewById(R.id.pb_progress_dialog);
        // The download counts as done once the progress reaches 100 and the dialog is dismissed;
        // only then is the install intent read.
        Backend.waitFor(() -> progress.getProgress() == 100 && !download.isShowing());
        Intent install = shadowOf(version).getNextStartedActivity();
        // The install intent uses the package-archive MIME type and points at a non-empty file.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new java.io.File(install.getData().getPath()).length() > 0);
    }

    @Test
    public void versionsAreComparedPartByPart() throws Exception {
        // "0.5" against "1.0" gives 0 < 1 in the first part, so no offer and the toast; "1.0.1"
        // matches 1 and 0, and its extra part 1 makes it newer, so the dialog shows.
        backend.server.store.setLatestVersion("0.5", "");
        VersonActivity older = Robolectric.buildActivity(VersonActivity.class).setup().get();
        Backend.waitFor(() -> older.getString(R.string.new_verson).equals(ShadowToast.getTextOfLatestToast()));
        backend.server.store.setLatestVersion("1.0.1", "修复了已知问题");
        Robolectric.buildActivity(VersonActivity.class).setup();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withNoNewerVersionSaysItIsTheNewest() throws Exception {
        backend.server.store.noNewerVersion();
        VersonActivity version = Robolectric.buildActivity(VersonActivity.class).setup().get();
        Backend.waitFor(() -> version.getString(R.string.new_verson).equals(ShadowToast.getTextOfLatestToast()));
    }
}
