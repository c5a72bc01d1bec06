/*
 * Covers Home's three pages. The volume page keeps one level for both ears in mono and one per ear
 * in stereo, saving each drag and sending it to the engine as a left,right pair. The clarity page
 * opens the paywall for non-subscribers and keeps its slider frozen, while subscribers switch
 * between indoor, outdoor and TV modes, each with its own noise settings. The profile page offers
 * the hearing-test choice. Values are read back through AppProcess.engine, so the checks compare
 * what the app sent, not what the slider shows.
 */
package com.main.amihear.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.jaygoo.widget.RangeSeekBar;
import com.main.amihear.AppProcess;
import com.main.amihear.R;
import com.main.amihear.ui.activities.MainActivity;
import com.main.amihear.ui.activities.ModeDemoActivity;
import com.main.amihear.ui.activities.PaywallActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 4: Home's three pages behind its tab bar: volume, clarity and the hearing profile. */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

    @After
    public void endProcess() throws Exception {
        AppProcess.end();
    }

    @Test
    public void volumePageSavesAndSendsEachEarsLevels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Mono 30 and right 25 are stored and no left level is, which is why stereo later sends 20
        // for the left ear.
        Home.prefs().edit().putInt(app.getString(R.string.current_mono_volume_boost), 30)
                .putInt(app.getString(R.string.current_right_volume_boost), 25).commit();
        MainActivity activity = Home.open();
        RangeSeekBar mono = activity.findViewById(R.id.monoVolumeSeekBar);
        assertEquals(30f, mono.getLeftSeekBar().getProgress(), 0f);
        // In mono, one level is sent for both ears.
        assertEquals("30,30", AppProcess.engine("boost"));

        // drag returns the bar's own progress, so the expected engine and saved values are built
        // from it rather than from 0.6.
        int level = (int) Home.drag(mono, 0.6f);
        assertEquals(level + "," + level, AppProcess.engine("boost"));
        assertEquals(level, Home.prefs().getInt(app.getString(R.string.current_mono_volume_boost), 0));
        int fine = (int) Home.drag(activity.findViewById(R.id.monoFineSeekBar), 0.3f);
        assertEquals(fine + "," + fine, AppProcess.engine("fine"));

        // Stereo saves volumeBalance 1 and sends the stored levels for each ear, not the mono
        // level.
        activity.findViewById(R.id.stereoButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stereoLayout).getVisibility());
        assertEquals(1, Home.prefs().getInt(app.getString(R.string.volumeBalance), 0));
        assertEquals("20,25", AppProcess.engine("boost"));
        int left = (int) Home.drag(activity.findViewById(R.id.leftVolumeSeekBar), 0.8f);
        // Moving one ear's bar changes only that ear's half of the pair.
        assertEquals(left + ",25", AppProcess.engine("boost"));
        int right = (int) Home.drag(activity.findViewById(R.id.rightVolumeSeekBar), 0.1f);
        assertEquals(left + "," + right, AppProcess.engine("boost"));
        int leftFine = (int) Home.drag(activity.findViewById(R.id.leftFineSeekBar), 0.7f);
        int rightFine = (int) Home.drag(activity.findViewById(R.id.rightFineSeekBar), 0.2f);
        assertEquals(leftFine + "," + rightFine, AppProcess.engine("fine"));
        assertEquals(left, Home.prefs().getInt(app.getString(R.string.current_left_volume_boost), 0));
        assertEquals(right, Home.prefs().getInt(app.getString(R.string.current_right_volume_boost), 0));
        assertEquals(leftFine, Home.prefs().getInt(app.getString(R.string.left_fine_tune), 0));
        assertEquals(rightFine, Home.prefs().getInt(app.getString(R.string.right_fine_tune), 0));

        // Back in mono, the earlier mono level and fine tune return; the stereo drags did not
        // overwrite them.
        activity.findViewById(R.id.monoButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.monoLayout).getVisibility());
        assertEquals(0, Home.prefs().getInt(app.getString(R.string.volumeBalance), 1));
        assertEquals(level + "," + level, AppProcess.engine("boost"));
        assertEquals(fine + "," + fine, AppProcess.engine("fine"));
    }

    @Test
    public void clarityPageIsFrozenForOthersAndSwitchesModesForSubscribers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = Home.open();
        Home.tab(activity, R.id.soundItem);
        // Without a subscription the engine is in mode 2, the value the TV mode sends for
        // subscribers.
        assertEquals("2", AppProcess.engine("env_mode"));
        activity.findViewById(R.id.ll_outdoor).performClick();
        assertEquals(PaywallActivity.class.getName(), Home.started(app));
        RangeSeekBar noise = activity.findViewById(R.id.backgroundNoiseSeekBar);
        float frozen = noise.getLeftSeekBar().getProgress();
        // Dragging the frozen slider starts the paywall again and leaves its progress unchanged;
        // started consumes one start, so the second check proves a new launch.
        Home.drag(noise, 0.9f);
        assertEquals(PaywallActivity.class.getName(), Home.started(app));
        assertEquals(frozen, noise.getLeftSeekBar().getProgress(), 0f);
        activity.findViewById(R.id.imvModeInfo).performClick();
        // The info icon opens the demo screen even without a subscription.
        assertEquals(ModeDemoActivity.class.getName(), Home.started(app));
    }

    @Test
    public void subscribersSwitchClarityModesAndNoiseReduction() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = Home.open();
        Home.subscribe(activity);
        Home.tab(activity, R.id.soundItem);
        // After subscribing, the starting mode is 0, the same value indoor sends later.
        assertEquals("0", AppProcess.engine("env_mode"));

        activity.findViewById(R.id.ll_outdoor).performClick();
        assertEquals("1", AppProcess.engine("env_mode"));
        // flag_b follows the outdoor mode: 1 there, back to 0 indoors.
        assertEquals("1", AppProcess.engine("flag_b"));
        assertEquals(app.getString(R.string.outdoor), Home.prefs().getString(app.getString(R.string.current_mode), null));
        int noise = (int) Home.drag(activity.findViewById(R.id.backgroundNoiseSeekBar), 0.4f);
        // The first number is 1 in outdoor and 0 in TV mode; the second is the dragged level,
        // which is also saved.
        assertEquals("1," + noise, AppProcess.engine("noise"));
        assertEquals(noise, Home.prefs().getInt(app.getString(R.string.current_background_noise_level), 0));

        activity.findViewById(R.id.ll_tv).performClick();
        assertEquals("2", AppProcess.engine("env_mode"));
        assertTrue(AppProcess.engine("noise").startsWith("0,"));
        // In TV mode a drag on the noise slider brings up the TV warning dialog.
        Home.drag(activity.findViewById(R.id.backgroundNoiseSeekBar), 0.9f);
        assertEquals(app.getString(R.string.tvModeWarningTitle),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        activity.findViewById(R.id.ll_indoor).performClick();
        assertEquals("0", AppProcess.engine("env_mode"));
        assertEquals("0", AppProcess.engine("flag_b"));
        assertEquals(app.getString(R.string.indoor), Home.prefs().getString(app.getString(R.string.current_mode), null));

        // The profile page shows the hearing-test option once its tab is selected.
        Home.tab(activity, R.id.hearingMatchItem);
        assertTrue(activity.findViewById(R.id.radioHearingTest).isShown());
    }
}
