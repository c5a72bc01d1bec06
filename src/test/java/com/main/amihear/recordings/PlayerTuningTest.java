/*
 * Checks that the recording player's tuning panel writes its own record_ and player_ preference
 * keys and engine values, leaving the live current_ settings and engine values as they were.
 * openTuning places one recording, opens the recordings tab, opens the first row in the player and
 * then the tune panel, and returns the panel for control lookups. Each test snapshots the live
 * values before acting and compares them afterwards. Subscription state, set through
 * AppScreens.subscribe, decides whether the sound page's modes act or send the user to the
 * paywall.
 */
package com.main.amihear.recordings;

import static com.main.amihear.recordings.RecordingsScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.jaygoo.widget.RangeSeekBar;
import com.main.amihear.AppProcess;
import com.main.amihear.AppScreens;
import com.main.amihear.R;
import com.main.amihear.ui.activities.MainActivity;
import com.main.amihear.ui.activities.PaywallActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 4: the player's tuning pages keep their own record_ and player_ settings, not the live ones. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTuningTest {

    @After
    public void endProcess() throws Exception {
        AppProcess.end();
    }

    /**
     * frames() follows each click so the player, and then the panel, are laid out before their
     * views are looked up.
     */
    private static View openTuning(MainActivity activity) throws Exception {
        wav("talk.wav", 0.2, 1_000_000_000_000L);
        openTab(activity);
        row(activity, 0).performClick();
        frames();
        activity.findViewById(R.id.playerTuneBtn).performClick();
        frames();
        return activity.findViewById(R.id.playerPanel);
    }

    @Test
    public void volumePageKeepsRecordKeysAndSwitchesMonoStereo() throws Exception {
        MainActivity activity = start();
        View panel = openTuning(activity);
        SharedPreferences prefs = app().getModePreferences();
        // The live values are read before any change, so the asserts below can prove the panel
        // never touched them.
        String liveBoost = AppProcess.engine("boost");
        int liveMonoBoost = prefs.getInt(app().getString(R.string.current_mono_volume_boost), -1);
        int liveBalance = prefs.getInt(app().getString(R.string.volumeBalance), -1);

        RangeSeekBar mono = panel.findViewById(R.id.monoVolumeSeekBar);
        // The drag must end at a progress other than 20, so a value left over from before the drag
        // cannot pass.
        drag(mono, 20, 63);
        int value = (int) mono.getLeftSeekBar().getProgress();
        assertNotEquals(20, value);
        // In mono one value feeds both channels, so the engine gets it twice; a progress of 42
        // would read 42,42.
        assertEquals(value + "," + value, AppProcess.engine("player_boost"));
        assertEquals(value, prefs.getInt(app().getString(R.string.record_mono_volume_boost), -1));
        assertEquals(liveMonoBoost, prefs.getInt(app().getString(R.string.current_mono_volume_boost), -1));
        assertEquals(liveBoost, AppProcess.engine("boost"));

        // Switching to stereo swaps the layouts and writes 1 to the record balance key, while the
        // live balance key keeps its value.
        panel.findViewById(R.id.stereoButton).performClick();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.stereoLayout).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.monoLayout).getVisibility());
        assertEquals(1, prefs.getInt(app().getString(R.string.recordVolumeBalance), -1));
        assertEquals(liveBalance, prefs.getInt(app().getString(R.string.volumeBalance), -1));
        RangeSeekBar right = panel.findViewById(R.id.rightFineSeekBar);
        drag(right, 0, 41);
        int fine = (int) right.getLeftSeekBar().getProgress();
        // Only the right fine slider moved, so the engine gets 0 for the left and the slider's
        // progress for the right.
        assertEquals("0," + fine, AppProcess.engine("player_fine"));
        assertEquals(fine, prefs.getInt(app().getString(R.string.record_right_fine_tune), -1));

        // Going back to mono resends the kept mono boost to both channels and writes 0 to the
        // record balance key.
        panel.findViewById(R.id.monoButton).performClick();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.monoLayout).getVisibility());
        assertEquals(value + "," + value, AppProcess.engine("player_boost"));
        assertEquals(0, prefs.getInt(app().getString(R.string.recordVolumeBalance), -1));
    }

    @Test
    public void soundPageKeepsPlayerModeAndWarnsOnTheTvSlider() throws Exception {
        MainActivity activity = start();
        // Subscribing before the panel opens lets the sound page's mode buttons act instead of
        // opening the paywall.
        AppScreens.subscribe();
        View panel = openTuning(activity);
        ((ViewPager2) panel.findViewById(R.id.playerPager)).setCurrentItem(1, false);
        frames();
        SharedPreferences prefs = app().getModePreferences();
        String liveMode = AppProcess.engine("env_mode");
        String liveModeKey = prefs.getString(app().getString(R.string.current_mode), null);
        int liveNoise = prefs.getInt(app().getString(R.string.current_background_noise_level), -1);

        // Outdoor sends player_mode 1 and stores the outdoor label under the player_mode key; the
        // live mode key and env_mode keep their values.
        panel.findViewById(R.id.ll_outdoor).performClick();
        assertEquals("1", AppProcess.engine("player_mode"));
        assertEquals("1", AppProcess.engine("player_flag_b"));
        assertEquals(app().getString(R.string.outdoor), prefs.getString(app().getString(R.string.player_mode), null));
        assertEquals(liveModeKey, prefs.getString(app().getString(R.string.current_mode), null));
        assertEquals(liveMode, AppProcess.engine("env_mode"));

        RangeSeekBar noise = panel.findViewById(R.id.backgroundNoiseSeekBar);
        // The first field of the noise value follows the mode: 1 under outdoor, then 0 once TV is
        // chosen, with the level kept.
        drag(noise, 80, 37);
        int level = (int) noise.getLeftSeekBar().getProgress();
        assertEquals("1," + level, AppProcess.engine("player_noise"));
        assertEquals(level, prefs.getInt(app().getString(R.string.player_noise_reduction_level), -1));
        assertEquals(liveNoise, prefs.getInt(app().getString(R.string.current_background_noise_level), -1));

        panel.findViewById(R.id.ll_tv).performClick();
        assertEquals("2", AppProcess.engine("player_mode"));
        assertEquals("0," + level, AppProcess.engine("player_noise"));
        // Under TV the slider refuses the drag: a warning dialog shows, the progress returns to
        // the kept level, and the engine value stays the same.
        drag(noise, level, 90);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.tvModeWarningMsg), shadowOf(warning).getMessage().toString());
        assertEquals(level, (int) noise.getLeftSeekBar().getProgress());
        assertEquals("0," + level, AppProcess.engine("player_noise"));

        // Coming back to the page keeps TV's noise reduction off.
        ViewPager2 pager = panel.findViewById(R.id.playerPager);
        // Paging to 0 and back to 1, with frames between, shows the sound page again; the mode
        // must still read 2 with the first noise field at 0.
        pager.setCurrentItem(0, false);
        frames();
        pager.setCurrentItem(1, false);
        frames();
        assertEquals("2", AppProcess.engine("player_mode"));
        assertEquals("0," + level, AppProcess.engine("player_noise"));
    }

    @Test
    public void soundPageSendsOthersToThePaywallAndOpensAfterBuying() throws Exception {
        MainActivity activity = start();
        View panel = openTuning(activity);
        ViewPager2 pager = panel.findViewById(R.id.playerPager);
        pager.setCurrentItem(1, false);
        frames();
        // Starts recorded while the panel was opening are cleared, so the next read is the outdoor
        // click's.
        shadowOf(activity).clearNextStartedActivities();

        // Without a subscription, the click opens PaywallActivity and the mode stays at 2.
        panel.findViewById(R.id.ll_outdoor).performClick();
        assertEquals(PaywallActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", AppProcess.engine("player_mode"));

        // Bought: back on the page, the modes work, starting from indoor.
        AppScreens.subscribe();
        // The page is left and entered again after subscribing; the mode then reads 0.
        pager.setCurrentItem(0, false);
        frames();
        pager.setCurrentItem(1, false);
        frames();
        assertEquals("0", AppProcess.engine("player_mode"));
        panel.findViewById(R.id.ll_outdoor).performClick();
        assertEquals("1", AppProcess.engine("player_mode"));
        // After buying, a mode click starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
