/*
 * Tests of the player's slow-play switch for subscribers and for everyone else. For a subscriber,
 * AppScreens.subscribe() runs after start and before the tab opens, and each tap flips both the
 * engine's slow_play value and the stored pSlowPlay preference. For anyone else, a tap while
 * playing turns the switch back off, stops playback and opens the paywall exactly once. The engine
 * value and the preferences stay as they were.
 */
package com.main.amihear.recordings;

import static com.main.amihear.recordings.RecordingsScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.main.amihear.AppProcess;
import com.main.amihear.AppScreens;
import com.main.amihear.R;
import com.main.amihear.ui.activities.MainActivity;
import com.main.amihear.ui.activities.PaywallActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the player's slow-play switch. */
@RunWith(RobolectricTestRunner.class)
public class SlowPlayTest {

    @After
    public void endProcess() throws Exception {
        AppProcess.end();
    }

    @Test
    public void subscriberSwitchDrivesTheEngineAndIsKept() throws Exception {
        wav("talk.wav", 0.2, 1_000_000_000_000L);
        MainActivity activity = start();
        AppScreens.subscribe();
        openTab(activity);
        row(activity, 0).performClick();
        frames();
        CompoundButton slowPlay = activity.findViewById(R.id.playerSlowPlaySwitch);
        SharedPreferences prefs = app().getModePreferences();

        // Each getBoolean default is the opposite of the expected value, so the check passes only
        // if the value was actually stored.
        slowPlay.performClick();
        assertEquals("1", AppProcess.engine("slow_play"));
        assertTrue(prefs.getBoolean(app().getString(R.string.pSlowPlay), false));
        slowPlay.performClick();
        assertEquals("0", AppProcess.engine("slow_play"));
        assertFalse(prefs.getBoolean(app().getString(R.string.pSlowPlay), true));
    }

    @Test
    public void othersGetThePaywallOnceAndTheSwitchTurnsBackOff() throws Exception {
        wav("talk.wav", 0.2, 1_000_000_000_000L);
        MainActivity activity = start();
        openTab(activity);
        row(activity, 0).performClick();
        frames();
        // Playback is started first so the test can show that the switch stops it.
        activity.findViewById(R.id.playerPlayBtn).performClick();
        // The engine's slow_play is read before the tap and compared after, so the test does not
        // depend on its starting value.
        String engineSlowPlay = AppProcess.engine("slow_play");
        CompoundButton slowPlay = activity.findViewById(R.id.playerSlowPlaySwitch);
        shadowOf(activity).clearNextStartedActivities();

        slowPlay.performClick();
        assertFalse(slowPlay.isChecked());
        assertEquals("0", AppProcess.engine("playing"));
        Intent paywall = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaywallActivity.class.getName(), paywall.getComponent().getClassName());
        // A second read returning null proves the paywall was started only once.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(engineSlowPlay, AppProcess.engine("slow_play"));
        // contains() is used rather than getBoolean(), so even a stored false would fail the
        // check.
        assertFalse(app().getModePreferences().contains(app().getString(R.string.pSlowPlay)));
    }
}
