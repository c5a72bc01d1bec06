/*
 * Robolectric tests of the recordings tab's list. Each test writes WAV files into the recordings
 * folder with RecordingsScreen.wav, starts MainActivity, taps the tab and reads the rows off the
 * RecyclerView. The first test shows that a file written while another tab is showing appears once
 * the tab is opened again, and that the empty state and the edit button swap visibility. The
 * second shows that rows follow the files' last-modified times and not the order they were
 * written. It also shows that tapping a row sets the fragment's selection, fills the player sheet
 * and expands it.
 */
package com.main.amihear.recordings;

import static com.main.amihear.recordings.RecordingsScreen.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.main.amihear.AppProcess;
import com.main.amihear.R;
import com.main.amihear.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.RecordingFragment;

/** Job 1: the recordings tab lists the recordings folder, oldest first; a row opens the player sheet. */
@RunWith(RobolectricTestRunner.class)
public class RecordingListTest {

    /**
     * JUnit runs this after every test, a failing one included, so AppProcess.end() always follows
     * the start() a test made.
     */
    @After
    public void endProcess() throws Exception {
        AppProcess.end();
    }

    @Test
    public void emptyStateUntilARecordingIsMadeOnAnotherTab() throws Exception {
        MainActivity activity = start();
        openTab(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recordingsEmptyState).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recordingsEditBtn).getVisibility());
        assertEquals(0, list(activity).getAdapter().getItemCount());

        // The file is written while Home is showing, so the row checked below can only come from
        // the tab reading the folder again when it is reopened.
        activity.findViewById(R.id.tabHome).performClick();
        frames();
        wav("1700000000000.wav", 0.2, 1_700_000_000_000L);
        openTab(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.recordingsEmptyState).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recordingsEditBtn).getVisibility());
        assertEquals("1700000000000.wav", rowName(activity, 0));
    }

    @Test
    public void listsOldestFirstAndARowOpensThePlayerSheet() throws Exception {
        // The files are written newest first, and their names sort as middle, newest, oldest.
        // Neither order matches the expected oldest, middle, newest, which only the modified times
        // give.
        wav("newest.wav", 0.2, 3_000_000_000_000L);
        wav("oldest.wav", 0.2, 1_000_000_000_000L);
        wav("middle.wav", 0.2, 2_000_000_000_000L);
        MainActivity activity = start();
        RecordingFragment fragment = openTab(activity);

        assertEquals(View.GONE, activity.findViewById(R.id.recordingsEmptyState).getVisibility());
        assertEquals("oldest.wav", rowName(activity, 0));
        assertEquals("middle.wav", rowName(activity, 1));
        assertEquals("newest.wav", rowName(activity, 2));

        // Row 1 is middle.wav. The fragment's selectedIndex, the sheet's file name and the row's
        // selected state must all point at it after the frames have run.
        row(activity, 1).performClick();
        frames();
        assertEquals(1, fragment.selectedIndex);
        assertEquals("middle.wav", ((TextView) activity.findViewById(R.id.playerFileName)).getText().toString());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, fragment.bottomSheetBehavior.getState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playerCloseBtn).getVisibility());
        assertEquals(true, row(activity, 1).isSelected());

        // Closing leaves the sheet collapsed, not hidden, so it can be expanded again by the next
        // row tap.
        activity.findViewById(R.id.playerCloseBtn).performClick();
        frames();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, fragment.bottomSheetBehavior.getState());
    }
}
