/*
 * Covers the recordings tab's edit mode and the player's slow-play help. Recordings are placed as
 * files before the activity starts. The tests then check the files on disk, the list's item count
 * and names, the delete button's state, and the confirmation dialogs. In edit mode, row clicks
 * toggle checkboxes, delete is enabled once something is checked, and confirming removes the
 * checked files and leaves edit mode. The last test starts playback and checks that opening the
 * help stops it.
 */
package com.main.amihear.recordings;

import static com.main.amihear.recordings.RecordingsScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.main.amihear.AppProcess;
import com.main.amihear.R;
import com.main.amihear.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** Job 6: edit mode with multi-delete, and the slow-play help. */
@RunWith(RobolectricTestRunner.class)
public class RecordingEditModeTest {

    @After
    public void endProcess() throws Exception {
        AppProcess.end();
    }

    @Test
    public void editModeDeletesTheCheckedRecordings() throws Exception {
        // Three recordings are placed with increasing timestamp arguments; the assertions below
        // put first.wav at row 0 and third.wav at row 2.
        File first = wav("first.wav", 0.2, 1_000_000_000_000L);
        File second = wav("second.wav", 0.2, 2_000_000_000_000L);
        File third = wav("third.wav", 0.2, 3_000_000_000_000L);
        MainActivity activity = start();
        openTab(activity);
        View delete = activity.findViewById(R.id.recordingsDeleteBtn);

        activity.findViewById(R.id.recordingsEditBtn).performClick();
        frames();
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Delete appears on entering edit mode but stays disabled until a row is checked.
        assertFalse(delete.isEnabled());
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.recordingCheckBox).getVisibility());
        row(activity, 0).performClick();
        row(activity, 2).performClick();
        assertTrue(((CheckBox) row(activity, 2).findViewById(R.id.recordingCheckBox)).isChecked());
        assertTrue(delete.isEnabled());

        delete.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Two checked rows give the multiple-files message with a count of 2.
        assertEquals(app().getString(R.string.confirmDeleteMultipleFilesMsg, "2"), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames();

        // Only the checked files are gone, and second.wav is the only row left. Edit mode has
        // ended, so delete and the checkboxes are hidden.
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertFalse(third.exists());
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals("second.wav", rowName(activity, 0));
        assertEquals(View.GONE, delete.getVisibility());
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.recordingCheckBox).getVisibility());
    }

    @Test
    public void oneCheckedRecordingIsNamedAndNoKeepsIt() throws Exception {
        wav("first.wav", 0.2, 1_000_000_000_000L);
        File second = wav("second.wav", 0.2, 2_000_000_000_000L);
        MainActivity activity = start();
        openTab(activity);

        activity.findViewById(R.id.recordingsEditBtn).performClick();
        frames();
        // Row 0 is clicked twice, so it ends unchecked, leaving only second.wav at row 1 checked.
        row(activity, 1).performClick();
        row(activity, 0).performClick();
        row(activity, 0).performClick();
        activity.findViewById(R.id.recordingsDeleteBtn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // With a single checked file, the confirmation uses the one-file message naming it.
        assertEquals(app().getString(R.string.confirmDeleteFileMsg, "second.wav"), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The main looper is idled so the dismissal has run before the dialog is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(confirm.isShowing());
        assertTrue(second.exists());
        assertEquals(2, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void slowPlayHelpStopsPlaybackAndExplains() throws Exception {
        wav("talk.wav", 2, 1_000_000_000_000L);
        MainActivity activity = start();
        openTab(activity);
        row(activity, 0).performClick();
        frames();
        activity.findViewById(R.id.playerPlayBtn).performClick();
        // The sleep lets playback run in real time, then main-looper work due within 250 ms is
        // run.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);

        // Opening the help must stop playback: playing reads 0, the seek bar is back at 0, and the
        // slow-play explanation is shown.
        activity.findViewById(R.id.playerSlowPlayInfo).performClick();
        assertEquals("0", AppProcess.engine("playing"));
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.playerSeekBar)).getProgress());
        assertEquals(app().getString(R.string.SlowPlay), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
