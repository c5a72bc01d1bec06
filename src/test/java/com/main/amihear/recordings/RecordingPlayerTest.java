/*
 * Robolectric tests of the player sheet's play and tune buttons. Playback is checked in two
 * places: on the fragment, through the static RecordingFragment.isPlaying and the seek bar, and on
 * the engine, through AppProcess.engine, which returns values as strings such as "1" and "0".
 * Playback advances in real time, so each step sleeps real milliseconds and then idles the main
 * looper so that progress updates reach the seek bar.
 */
package com.main.amihear.recordings;

import static com.main.amihear.recordings.RecordingsScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;

import com.main.amihear.AppProcess;
import com.main.amihear.R;
import com.main.amihear.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.ui.RecordingFragment;

/** Job 2: the player sheet plays and pauses a recording through the engine, with its progress. */
@RunWith(RobolectricTestRunner.class)
public class RecordingPlayerTest {

    @After
    public void endProcess() throws Exception {
        AppProcess.end();
    }

    @Test
    public void playPauseResumeAndResetAtTheEnd() throws Exception {
        // At 1.5 s long, 400 ms of play lands part-way through, so progress must lie strictly
        // between 0 and 100.
        File recording = wav("talk.wav", 1.5, 1_000_000_000_000L);
        MainActivity activity = start();
        openTab(activity);
        row(activity, 0).performClick();
        frames();
        View play = activity.findViewById(R.id.playerPlayBtn);
        SeekBar seekBar = activity.findViewById(R.id.playerSeekBar);

        play.performClick();
        assertEquals("1", AppProcess.engine("playing"));
        assertEquals(recording.getAbsolutePath(), AppProcess.engine("file"));
        assertTrue(RecordingFragment.isPlaying);
        // Both the real sleep and the looper idle are needed: the engine moves on in real time,
        // but the seek bar changes only when the main looper runs its posted updates.
        Thread.sleep(400);
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        int progress = seekBar.getProgress();
        assertTrue("progress " + progress, progress > 0 && progress < 100);

        // Pausing freezes the bar: after another 300 ms and a looper idle it must still show the
        // same progress.
        play.performClick();
        assertEquals("0", AppProcess.engine("playing"));
        assertFalse(RecordingFragment.isPlaying);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        assertEquals(progress, seekBar.getProgress());

        // Play again goes on from where it paused, and the end rewinds the player.
        play.performClick();
        // The engine's progress is a float and the bar's is an int, so resuming is allowed to
        // start up to one point below the paused value.
        assertTrue(Float.parseFloat(AppProcess.engine("progress")) >= progress - 1);
        // 1600 ms is longer than the whole 1.5 s recording, so playback reaches the end. At the
        // end, isPlaying is false, the bar is back at 0 and the engine reports not playing.
        Thread.sleep(1600);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertFalse(RecordingFragment.isPlaying);
        assertEquals(0, seekBar.getProgress());
        assertEquals("0", AppProcess.engine("playing"));
    }

    @Test
    public void tuneButtonSwapsTheSheetLayouts() throws Exception {
        wav("talk.wav", 0.2, 1_000_000_000_000L);
        MainActivity activity = start();
        openTab(activity);
        row(activity, 0).performClick();
        frames();
        View panel = activity.findViewById(R.id.playerPanel);
        // The panel starts hidden. The tune button shows it together with the subtitle and swaps
        // the TuneOff icon for TuneOn, and a second tap restores the first layout.
        assertEquals(View.GONE, panel.getVisibility());

        activity.findViewById(R.id.playerTuneBtn).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playerSubtitle).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playerTuneOn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.playerTuneOff).getVisibility());

        activity.findViewById(R.id.playerTuneBtn).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playerTuneOff).getVisibility());
    }
}
