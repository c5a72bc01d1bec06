/*
 * Exercises the equalizer tab end to end: the three basic sliders, the 16-band list that needs a
 * subscription, per-ear channels and linking, reset, and the remembered basic or advanced mode.
 * Each test launches through EqualizerScreen.start and switches home's profile to the equalizer
 * with chooseEqualizer. It then checks three places together: the views, the values the audio
 * engine received through AppProcess.engine, and what was saved in the mode preferences. Restarts
 * are played out by destroying the controller and starting again, and AppScreens.subscribe grants
 * the subscription before or during a test.
 */
package com.main.amihear.equalizer;

import static com.main.amihear.equalizer.EqualizerScreen.band;
import static com.main.amihear.equalizer.EqualizerScreen.chooseEqualizer;
import static com.main.amihear.equalizer.EqualizerScreen.click;
import static com.main.amihear.equalizer.EqualizerScreen.drag;
import static com.main.amihear.equalizer.EqualizerScreen.engineBand;
import static com.main.amihear.equalizer.EqualizerScreen.openTab;
import static com.main.amihear.equalizer.EqualizerScreen.pref;
import static com.main.amihear.equalizer.EqualizerScreen.prefs;
import static com.main.amihear.equalizer.EqualizerScreen.press;
import static com.main.amihear.equalizer.EqualizerScreen.release;
import static com.main.amihear.equalizer.EqualizerScreen.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import com.jaygoo.widget.RangeSeekBar;
import com.main.amihear.AppProcess;
import com.main.amihear.AppScreens;
import com.main.amihear.R;
import com.main.amihear.services.AudioEffectService;
import com.main.amihear.ui.activities.MainActivity;
import com.main.amihear.ui.activities.PaywallActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import app.ui.EqualizerFragment;
import app.ui.binding.EqualizerBinding;

/** The equalizer tab: 3-band and 16-band EQ, the ears, reset, the basic/advanced choice. */
@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {

    @After
    public void endProcess() throws Exception {
        com.main.amihear.AppProcess.end();
    }

    @Test
    public void basicSlidersGoLiveToTheEngineAndAreSavedAndRestored() throws Exception {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        // With the hearing-test profile still selected, the tab does not open and a dialog asks
        // about it, so no equalizer fragment is found.
        assertNull(openTab(activity));
        assertEquals(activity.getString(R.string.eqClickedWhileUsingHearingTestSelectionTitle),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        chooseEqualizer(activity);
        EqualizerBinding views = openTab(activity).binding;
        assertEquals(View.VISIBLE, views.eqLayout.getVisibility());
        // While the finger is down, the engine already has the value but nothing is saved; the
        // release is what saves it.
        press(views.bassSeekBar, 30);
        assertEquals("30", AppProcess.engine("bass"));
        assertEquals(-1, pref(R.string.pBass));
        release(views.bassSeekBar);
        assertEquals(30, pref(R.string.pBass));
        drag(views.trebleSeekBar, 70);
        // Middle was never touched, so it stays at 0 while bass and treble hold their dragged
        // values.
        assertEquals("30 0 70", AppProcess.engine("bass") + " " + AppProcess.engine("middle") + " " + AppProcess.engine("treble"));
        assertEquals(70, pref(R.string.pTreble));

        controller.pause().stop().destroy();
        // A new activity reads the saved values back into the sliders; moving middle then shows
        // that the restored bass and treble are in the engine too.
        views = openTab(start().get()).binding;
        assertEquals(30f, views.bassSeekBar.getLeftSeekBar().getProgress(), 0f);
        assertEquals(70f, views.trebleSeekBar.getLeftSeekBar().getProgress(), 0f);
        press(views.middleSeekBar, 40);
        assertEquals("30 40 70", AppProcess.engine("bass") + " " + AppProcess.engine("middle") + " " + AppProcess.engine("treble"));
    }

    @Test
    public void advancedBandsAreForSubscribersAndSentSavedAndLoadedBack() throws Exception {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        chooseEqualizer(activity);
        EqualizerFragment eq = openTab(activity);
        // Without a subscription, advanced opens the paywall and the 16-band list stays hidden.
        click(eq.binding.llEqAdvanced);
        Intent paywall = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaywallActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals(View.GONE, eq.binding.eq16RecyclerView.getVisibility());

        AppScreens.subscribe();
        // Pausing and resuming lets the screen pick up the new subscription before advanced is
        // tried again.
        controller.pause().resume();
        click(eq.binding.llEqAdvanced);
        assertEquals(View.VISIBLE, eq.binding.eq16RecyclerView.getVisibility());
        assertEquals(16, eq.binding.eq16RecyclerView.getAdapter().getItemCount());
        // Position 15 is labelled 8k and position 5 is labelled 1k; the saved JSON keys bands by
        // frequency, so band 5 is stored under "1000".
        assertEquals("8k", band(eq, 15).freqLabel.getText().toString());
        assertEquals("1k", band(eq, 5).freqLabel.getText().toString());
        RangeSeekBar bar = band(eq, 5).seekBar;
        press(bar, 45);
        // With both ears linked, one slider drives channels 0 and 1 alike.
        assertEquals(45, engineBand(0, 5));
        assertEquals(45, engineBand(1, 5));
        release(bar);

        // The saved values are checked after the pause, at which point both ears' JSON holds the
        // new gain.
        controller.pause();
        assertTrue(prefs().getString("left16EQ", "").contains("\"1000\":45"));
        assertTrue(prefs().getString("right16EQ", "").contains("\"1000\":45"));
        controller.stop().destroy();
        eq = openTab(start().get());
        assertEquals(View.VISIBLE, eq.binding.eq16RecyclerView.getVisibility());
        // After a restart the advanced list is shown again, and row 5 both shows and holds 45.
        assertEquals("45", band(eq, 5).valueText.getText().toString());
        assertEquals(45f, band(eq, 5).seekBar.getLeftSeekBar().getProgress(), 0f);
    }

    @Test
    public void eachEarDrivesItsOwnChannelAndLinkingCopiesTheActiveSide() throws Exception {
        AppScreens.subscribe();
        MainActivity activity = start().get();
        chooseEqualizer(activity);
        EqualizerFragment eq = openTab(activity);
        click(eq.binding.llEqAdvanced);
        EqualizerBinding views = eq.binding;
        // Both ear buttons checked means the ears are linked, the state saved as 0 further down.
        assertTrue(views.radioLeft.isChecked() && views.radioRight.isChecked());

        // Unlinking selects the left ear alone, saved as 1; a drag then moves only channel 0 and
        // leaves the right channel's earlier gain in place.
        click(views.useBothLR);
        assertEquals(1, pref(R.string.pEQ16LeftRight));
        assertTrue(views.radioLeft.isChecked() && !views.radioRight.isChecked());
        int rightBefore = engineBand(1, 2);
        drag(band(eq, 2).seekBar, 20);
        assertEquals(20, engineBand(0, 2));
        assertEquals(rightBefore, engineBand(1, 2));

        // Choosing right saves 2 and shows the right channel's own value for this band.
        click(views.radioRight);
        assertEquals(2, pref(R.string.pEQ16LeftRight));
        assertEquals(String.valueOf(rightBefore), band(eq, 2).valueText.getText().toString());
        drag(band(eq, 2).seekBar, 60);
        assertEquals(60, engineBand(1, 2));
        assertEquals(20, engineBand(0, 2));

        // Relinking asks for confirmation; after it is accepted, 0 is saved and the list shows 60,
        // the value of the right side that was active.
        click(views.useBothLR);
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.EqualizerBalanceWarningMsg),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, pref(R.string.pEQ16LeftRight));
        assertTrue(views.radioLeft.isChecked() && views.radioRight.isChecked());
        assertEquals("60", band(eq, 2).valueText.getText().toString());

        // unlinked again, the left side changes alone
        click(views.useBothLR);
        drag(band(eq, 2).seekBar, 10);
        click(views.radioRight);
        // The left drag to 10 did not touch the right side, which still shows 60.
        assertEquals("60", band(eq, 2).valueText.getText().toString());
    }

    @Test
    public void earChoiceIsHiddenWhileAmplifyingMonoOverBluetooth() throws Exception {
        // The record permission and a speaker plus a Bluetooth A2DP output are set up before the
        // start, so the power button can run amplification over Bluetooth.
        shadowOf(EqualizerScreen.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(EqualizerScreen.app().getSystemService(AudioManager.class)).setOutputDevices(Arrays.asList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build(),
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP).build()));
        AppScreens.subscribe();
        MainActivity activity = start().get();
        chooseEqualizer(activity);
        click(activity.findViewById(R.id.powerBtn));
        Intent service = shadowOf(EqualizerScreen.app()).getNextStartedService();
        // Robolectric does not run a started service by itself, so the service is built from the
        // captured intent and given a start command here.
        Robolectric.buildService(AudioEffectService.class, service).create().startCommand(0, 1);
        assertTrue(AudioEffectService.Companion.isRunning());

        EqualizerFragment eq = openTab(activity);
        click(eq.binding.llEqAdvanced);
        assertEquals(View.VISIBLE, eq.binding.eq16RecyclerView.getVisibility());
        // While the service runs with this output setup, the ear choice is hidden even though the
        // 16-band list is shown.
        assertEquals(View.GONE, eq.binding.leftRightRadioGroup.getVisibility());
    }

    @Test
    public void resetFlattensTheShownModeInTheEngineToo() throws Exception {
        AppScreens.subscribe();
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        chooseEqualizer(activity);
        EqualizerFragment eq = openTab(activity);
        drag(eq.binding.bassSeekBar, 25);
        drag(eq.binding.middleSeekBar, 35);
        // Reset flattens the basic mode being shown: the engine's three values and the sliders go
        // to 0.
        click(eq.binding.resetEqBtn);
        assertEquals("0 0 0", AppProcess.engine("bass") + " " + AppProcess.engine("middle") + " " + AppProcess.engine("treble"));
        assertEquals(0f, eq.binding.bassSeekBar.getLeftSeekBar().getProgress(), 0f);

        click(eq.binding.llEqAdvanced);
        drag(band(eq, 7).seekBar, 50);
        click(eq.binding.resetEqBtn);
        // In advanced mode, the reset reaches the engine's eq20 value as forty zeros.
        assertEquals(String.join(",", Collections.nCopies(40, "0")), AppProcess.engine("eq20"));
        assertEquals("0", band(eq, 7).valueText.getText().toString());
        controller.pause();
        // After the pause, both modes' saved values are 0: pBass for basic, and the "2000" key in
        // the left 16-band JSON.
        assertEquals(0, pref(R.string.pBass));
        assertTrue(prefs().getString("left16EQ", "").contains("\"2000\":0"));
    }

    @Test
    public void basicOrAdvancedIsRememberedAndTheEngineToldWhichIsInForce() throws Exception {
        AppScreens.subscribe();
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        chooseEqualizer(activity);
        EqualizerFragment eq = openTab(activity);
        click(eq.binding.llEqAdvanced);
        // Advanced is saved as 1 and sent to the engine as eq_mode 2; basic is saved as 0 and sent
        // as 1.
        assertEquals(1, pref(R.string.pEQBasicAdvancedSelection));
        assertEquals("2", AppProcess.engine("eq_mode"));
        click(eq.binding.llEqBasic);
        assertEquals(0, pref(R.string.pEQBasicAdvancedSelection));
        assertEquals("1", AppProcess.engine("eq_mode"));
        click(eq.binding.llEqAdvanced);

        controller.pause().stop().destroy();
        controller = start();
        eq = openTab(controller.get());
        // The restart reopens in advanced: the 16-band list shows and the basic layout is hidden.
        assertEquals(View.VISIBLE, eq.binding.eq16RecyclerView.getVisibility());
        assertEquals(View.GONE, eq.binding.eqLayout.getVisibility());

        // a lapsed subscription falls back to basic on the next resume
        EqualizerScreen.app().getBillingClientLifecycle().purchases.setValue(Collections.emptyList());
        // With the billing purchases emptied, the resume falls back to basic: the selection is
        // saved as 0, the engine is told 1, and the basic layout is shown.
        controller.pause().resume();
        assertEquals(0, pref(R.string.pEQBasicAdvancedSelection));
        assertEquals("1", AppProcess.engine("eq_mode"));
        assertEquals(View.VISIBLE, eq.binding.eqLayout.getVisibility());
    }
}
