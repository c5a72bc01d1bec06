/*
 * Drives a whole tone hearing test by clicking the real answer buttons on the HearingTestActivity
 * held in screen, so the tone player's frequency, ear and level change exactly as a user's answers
 * would change them. The first test answers six tones per ear, with a pause, a resume and a leave
 * of the screen between them, then checks the eleven bands per ear and the stored profile. The
 * second covers the wait for a missing headset, the reset button, and a headset broadcast that
 * arrives just before the screen is destroyed. endProcess runs after each test so one test's
 * process state does not reach the next.
 */
package com.main.amihear.hearingtest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioTrack;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.test.platform.app.InstrumentationRegistry;

import com.main.amihear.AppScreens;
import com.main.amihear.R;
import com.main.amihear.profiles.StoredProfiles;
import com.main.amihear.ui.activities.HearingGraphResultActivity;
import com.main.amihear.ui.activities.HearingTestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.audio.Constants;
import app.hearing.BandPoint;
import app.model.HearingTest;
import app.tone.ToneTestPlayer;
import app.ui.StartTestFragment;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/** Job 2: the tone test, from the new-test card to the saved profile. */
@RunWith(RobolectricTestRunner.class)
public class ToneTestTest {

    /**
     * Runs after every test, pass or fail, because Robolectric keeps one JVM and app state would
     * otherwise carry into the next test.
     */
    @After
    public void endProcess() throws Exception {
        com.main.amihear.AppProcess.end();
    }

    /**
     * Each test sets this before any helper runs; click and color read their views from it.
     */
    private HearingTestActivity screen;

    private void click(int id, int times) {
        // Each click is one answer; with times of zero nothing is clicked.
        for (int i = 0; i < times; i++) {
            screen.findViewById(id).performClick();
        }
    }

    /** Not heard `raises` times (5 dB up each), then heard: the level 20 + 5 * raises is kept. */
    private void heardAfterRaising(int raises) {
        // Example: raises 2 answers not heard at 20 and 25, then heard at 30, so 30 is kept for
        // that tone.
        click(R.id.notHearing, raises);
        click(R.id.canhearing, 1);
    }

    private int color(int id) {
        // The cast holds only while the tile's background is a plain ColorDrawable; comparing the
        // raw color ints tells active, disabled and untouched tiles apart.
        return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
    }

    private static int[] gains(java.util.List<BandPoint> points) {
        // Keeps the list's order, lowest band first, so the result compares with the expected
        // arrays position by position.
        int[] gains = new int[points.size()];
        for (int i = 0; i < gains.length; i++) {
            gains[i] = points.get(i).gain;
        }
        return gains;
    }

    @Test
    public void toneTestOfBothEarsShowsAndSavesTheCurves() throws Exception {
        // The headset must be present before the screen opens, or the start button stays disabled
        // as the second test shows.
        TestSteps.headset(true);
        screen = TestSteps.openNewTest();
        StartTestFragment test = TestSteps.page(screen, StartTestFragment.class);
        ToggleButton toggle = screen.findViewById(R.id.restartTesting);
        assertTrue(toggle.isEnabled());

        toggle.performClick();
        // Lets the delayed start run: the layouts swap, the coach mark appears and the first tone
        // starts.
        TestSteps.wait(300);
        // the coach mark over the answer buttons, then the first tone: 125 Hz, left ear, 20 dB
        assertEquals(View.VISIBLE, screen.findViewById(R.id.testingLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.startTestLayout).getVisibility());
        View decor = screen.getWindow().getDecorView();
        // Searches from the decor view so the coach mark is found wherever in the window it was
        // added.
        assertNotNull(findShowcase(decor));
        ToneTestPlayer player = test.toneTestPlayer;
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, player.audioTrack.getPlayState());
        assertEquals(125.0, player.frequency, 0);
        assertEquals(1, player.ear);
        assertEquals(20, player.volumeDb);

        // heard at 20 and 15, not at 10: 15 dB is kept
        click(R.id.canhearing, 2);
        // Two heard answers have lowered 20 by 5 twice, so the label and the player both read 10.
        assertEquals(screen.getString(R.string.currDb, "10"), ((TextView) screen.findViewById(R.id.currentDBtxtView)).getText().toString());
        assertEquals(10, test.toneTestPlayer.volumeDb);
        // Not heard at 10 closes the first tone with 15, the last level heard;
        // heardAfterRaising(1) then keeps 25 for the second tone.
        click(R.id.notHearing, 1);
        heardAfterRaising(1);
        // pause and continue keep what was answered
        toggle.performClick();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.canhearing).getVisibility());
        assertEquals(screen.getString(R.string.continueTest), toggle.getText().toString());
        toggle.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.canhearing).getVisibility());
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, test.toneTestPlayer.audioTrack.getPlayState());
        // Third tone: not heard at 20 and 25, heard at 30, so 30 is kept.
        heardAfterRaising(2);
        // leaving the screen releases the tone; back, off and on again go on with the answers so far
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        toggle.performClick();
        toggle.performClick();
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, test.toneTestPlayer.audioTrack.getPlayState());
        // The fourth tone is heard at every level from 20 down to 0, which closes it at 0 without
        // any not-heard answer.
        click(R.id.canhearing, 5); // heard down to 0 dB
        // The fifth tone keeps 40, and the sixth is then playing.
        heardAfterRaising(4);
        assertEquals(7500.0, test.toneTestPlayer.frequency, 0); // the 8000 Hz step
        // Eight not-heard answers raise 20 to 60; the ninth, at 60, closes the tone with 60 kept
        // and moves on to the right ear.
        click(R.id.notHearing, 9); // never heard: up to 60 dB, then the next tone
        // the progress grid: the left row done, the right ear's first tile active
        int active = screen.getColor(R.color.colorMain);
        // leftTone11 and rightTone1 both being active shows that the left row has finished and the
        // right row has started.
        assertEquals(active, color(R.id.leftTone11));
        assertEquals(screen.getColor(R.color.colorDisable), color(R.id.leftTone10));
        assertEquals(active, color(R.id.rightTone1));
        assertEquals(2, test.toneTestPlayer.ear);
        assertEquals(125.0, test.toneTestPlayer.frequency, 0);

        // The right ear's first five tones keep 25, 30, 35, 40 and 45.
        for (int raises = 1; raises <= 5; raises++) {
            heardAfterRaising(raises);
        }
        // Sixth right tone: heard at 20 and 15, not heard at 10, so 15 is kept and the test ends.
        click(R.id.canhearing, 2);
        click(R.id.notHearing, 1);

        // The six measured levels sit at the even indexes, and each odd index is the integer mean
        // of its two neighbours: on the left, 25 and 30 give 27, and 0 and 40 give 20; on the
        // right, 45 and 15 give 30.
        assertTrue(screen.isFinishing());
        int[] left = {15, 20, 25, 27, 30, 15, 0, 20, 40, 50, 60};
        int[] right = {25, 27, 30, 32, 35, 37, 40, 42, 45, 30, 15};
        assertArrayEquals(left, gains(Constants.profileHearingLeft));
        assertArrayEquals(right, gains(Constants.profileHearingRight));
        // Band 10 is labelled 8000 even though the player was at 7500 for that step.
        assertEquals(8000, Constants.profileHearingRight.get(10).frequency);
        HearingGraphResultActivity result = AppScreens.follow(HearingGraphResultActivity.class);
        assertEquals(screen.getString(R.string.newHearingTest), ((TextView) result.findViewById(R.id.resultTitle)).getText().toString());

        // Saves the shown result under the name Tones, then reads it back by that name; its bands
        // must equal what Constants held.
        TestSteps.save(result, "Tones", 2);
        HearingTest saved = StoredProfiles.stored("Tones");
        assertEquals("icon3", saved.icon);
        assertArrayEquals(left, TestSteps.bands(saved.left));
        assertArrayEquals(right, TestSteps.bands(saved.right));
    }

    @Test
    public void withoutHeadphonesTheTestWaitsAndResetGoesBackToTheFirstTone() throws Exception {
        // With no headset, the button starts disabled and the headphones dialog is shown as the
        // screen opens.
        TestSteps.headset(false);
        screen = TestSteps.openNewTest();
        ToggleButton toggle = screen.findViewById(R.id.restartTesting);
        assertFalse(toggle.isEnabled());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.errorConnectHeadphonesTitle), shadowOf(dialog).getTitle().toString());

        TestSteps.headset(true);
        // Plugging in arrives as a broadcast; the 400 ms wait lets the screen's 300 ms recheck
        // run, which enables the button and closes the dialog.
        screen.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG));
        TestSteps.wait(400);
        assertTrue(toggle.isEnabled());
        assertFalse(dialog.isShowing());

        toggle.performClick();
        TestSteps.wait(300);
        // The first tone keeps 25; the second is not heard at 20 and rises to 25, which currentDb
        // shows.
        heardAfterRaising(1);
        click(R.id.notHearing, 1);
        StartTestFragment test = TestSteps.page(screen, StartTestFragment.class);
        assertEquals(25, test.currentDb);
        // Reset stops the test and clears its progress: the toggle is unchecked, the first tile is
        // back to the background color and the answers are hidden.
        screen.findViewById(R.id.defaultSetting).performClick();
        assertFalse(toggle.isChecked());
        assertEquals(screen.getColor(R.color.colorHearingTestBackground), color(R.id.leftTone1));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.canhearing).getVisibility());

        // Starting again begins at the first tone, left ear, default level, not where the reset
        // left off.
        toggle.performClick();
        assertEquals(125.0, test.toneTestPlayer.frequency, 0);
        assertEquals(1, test.toneTestPlayer.ear);
        assertEquals(Constants.DEFAULT_DB, test.toneTestPlayer.volumeDb);
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, test.toneTestPlayer.audioTrack.getPlayState());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.canhearing).getVisibility());

        // a headset broadcast, then the screen closes before the 300 ms recheck
        screen.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG));
        TestSteps.wait(100);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
        TestSteps.wait(400);
        assertTrue(screen.isDestroyed());
    }

    /**
     * Depth-first walk that returns the first MaterialShowcaseView found, or null when the tree
     * holds none.
     */
    private static MaterialShowcaseView findShowcase(View view) {
        if (view instanceof MaterialShowcaseView) {
            return (MaterialShowcaseView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                MaterialShowcaseView found = findShowcase(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
