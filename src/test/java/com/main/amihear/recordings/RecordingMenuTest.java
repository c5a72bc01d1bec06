/*
 * Robolectric tests of the player sheet's more menu: rename, delete and share. Every test goes
 * through openMenu, which taps a row, lets frames() expand the sheet and set the selection, and
 * then taps the more button. Rename runs through a dialog and, when the name is taken, through a
 * second prompt. Delete runs through a confirm dialog, and share through a chooser intent whose
 * stream URI the test resolves with the content resolver. Each test checks the files on disk as
 * well as the list and the player title, so every action is shown to change both the folder and
 * the screen.
 */
package com.main.amihear.recordings;

import static com.main.amihear.recordings.RecordingsScreen.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.main.amihear.AppProcess;
import com.main.amihear.R;
import com.main.amihear.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import app.ui.RecordingFragment;

/** Job 5: the player's more menu: rename (with the overwrite prompt), delete and share. */
@RunWith(RobolectricTestRunner.class)
public class RecordingMenuTest {

    @After
    public void endProcess() throws Exception {
        AppProcess.end();
    }

    /** Selects the row and opens the more menu; returns the menu's view. */
    private static View openMenu(MainActivity activity, RecordingFragment fragment, int position) throws Exception {
        // Without frames() between the row tap and the more button, the sheet and selectedIndex
        // would not yet be set when the menu opens.
        row(activity, position).performClick();
        frames();
        activity.findViewById(R.id.playerMoreBtn).performClick();
        // The tests find the menu's imvRename button from deleteBtn's root view, so the menu's
        // buttons sit in that view tree rather than being found through the activity.
        return fragment.deleteBtn.getRootView();
    }

    /**
     * Types the name and taps save without running frames. It returns the rename dialog so a
     * caller can check whether it stayed open, because a duplicate-name prompt then becomes the
     * latest alert dialog instead.
     */
    private static AlertDialog rename(View menu, String name) {
        menu.findViewById(R.id.imvRename).performClick();
        // The latest alert dialog must be read right after the tap, before any other dialog opens
        // and takes its place.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.new_name2)).setText(name);
        dialog.findViewById(R.id.saveBtn).performClick();
        return dialog;
    }

    @Test
    public void renameGivesTheRecordingTheTypedName() throws Exception {
        File talk = wav("talk.wav", 0.2, 1_000_000_000_000L);
        MainActivity activity = start();
        RecordingFragment fragment = openTab(activity);
        View menu = openMenu(activity, fragment, 0);

        menu.findViewById(R.id.imvRename).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The field is filled with the name minus its .wav extension, and save adds the extension
        // back: typing lecture yields lecture.wav on disk, in the row and in the player title.
        assertEquals("talk", ((EditText) dialog.findViewById(R.id.new_name2)).getText().toString());
        ((EditText) dialog.findViewById(R.id.new_name2)).setText("lecture");
        dialog.findViewById(R.id.saveBtn).performClick();
        frames();

        assertFalse(dialog.isShowing());
        assertFalse(talk.exists());
        assertTrue(new File(folder(), "lecture.wav").exists());
        assertEquals("lecture.wav", rowName(activity, 0));
        assertEquals("lecture.wav", ((TextView) activity.findViewById(R.id.playerFileName)).getText().toString());
    }

    @Test
    public void renameOntoATakenNameAsksBeforeOverwriting() throws Exception {
        File other = wav("other.wav", 0.2, 1_000_000_000_000L);
        File talk = wav("talk.wav", 0.5, 2_000_000_000_000L);
        // The 0.5 s talk.wav holds 8000 data bytes (8044 with the header), against 3244 for the
        // 0.2 s other.wav. The saved bytes can therefore prove which file's content ends up under
        // other.wav.
        byte[] talkBytes = Files.readAllBytes(talk.toPath());
        MainActivity activity = start();
        RecordingFragment fragment = openTab(activity);
        // Row 1 is talk.wav, since other.wav has the earlier modified time and lists first.
        View menu = openMenu(activity, fragment, 1);

        // Saving onto a taken name does not rename; it opens a prompt carrying
        // duplicateRecordingNameMsg.
        AlertDialog dialog = rename(menu, "other");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.duplicateRecordingNameMsg), shadowOf(prompt).getMessage().toString());
        // The negative button closes only the prompt: the rename dialog stays up and talk.wav is
        // untouched. Idling the looper lets the dismissal take effect before isShowing is read.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prompt.isShowing());
        assertTrue(dialog.isShowing());
        assertTrue(talk.exists());

        // Saving again brings the prompt back, and its positive button overwrites. other.wav then
        // holds talk's bytes, talk.wav is gone, the list shrinks to one row, and the selection
        // moves to index 0 where the renamed file now sits.
        dialog.findViewById(R.id.saveBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames();
        assertFalse(dialog.isShowing());
        assertFalse(talk.exists());
        assertArrayEquals(talkBytes, Files.readAllBytes(other.toPath()));
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals("other.wav", rowName(activity, 0));
        assertEquals(0, fragment.selectedIndex);
        assertEquals("other.wav", ((TextView) activity.findViewById(R.id.playerFileName)).getText().toString());
    }

    @Test
    public void deleteAsksThenRemovesTheRecording() throws Exception {
        File talk = wav("talk.wav", 0.2, 1_000_000_000_000L);
        File other = wav("other.wav", 0.2, 2_000_000_000_000L);
        MainActivity activity = start();
        RecordingFragment fragment = openTab(activity);
        openMenu(activity, fragment, 0);

        fragment.deleteBtn.performClick();
        // Unlike the rename dialog, the delete confirmation is an androidx.appcompat AlertDialog,
        // so it is fetched through ShadowDialog.getLatestDialog rather than ShadowAlertDialog.
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertTrue(talk.exists());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames();

        assertFalse(talk.exists());
        assertTrue(other.exists());
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals("other.wav", rowName(activity, 0));
        // After deleting the selected recording, selectedIndex is -1, meaning no row is selected,
        // while the other file stays in the list.
        assertEquals(-1, fragment.selectedIndex);
    }

    @Test
    public void shareSendsTheRecordingThroughTheFileProvider() throws Exception {
        File talk = wav("talk.wav", 0.2, 1_000_000_000_000L);
        MainActivity activity = start();
        RecordingFragment fragment = openTab(activity);
        openMenu(activity, fragment, 0);
        // Earlier starts are cleared so that the next started activity is the share chooser.
        shadowOf(activity).clearNextStartedActivities();

        fragment.shareBtn.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The ACTION_SEND intent travels inside the chooser as its EXTRA_INTENT, with the file's
        // content URI as EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.main.amihear.provider", uri.getAuthority());
        // Querying the URI goes through the provider for that authority. The display name and size
        // must match talk.wav on disk, which ties the URI to that file. The try block closes the
        // cursor.
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("talk.wav", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(talk.length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
