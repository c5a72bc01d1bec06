/*
 * Follows the power button both ways. With the mic permission and a wired headset, a tap starts
 * AudioEffectService, which the test runs through its ServiceController, and a second tap stops
 * it. A refused permission leads first to a rationale dialog and then to a dialog that opens the
 * app's settings. Without headphones nothing starts. Engine values, labels and a saved debug
 * string are read back to check what each state reported.
 */
package com.main.amihear.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.widget.TextView;

import com.main.amihear.AppProcess;
import com.main.amihear.R;
import com.main.amihear.services.AudioEffectService;
import com.main.amihear.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the power button starts and stops live amplification. */
@RunWith(RobolectricTestRunner.class)
public class HomePowerTest {

    @After
    public void endProcess() throws Exception {
        AppProcess.end();
    }

    @Test
    public void powerButtonStartsAndStopsTheAmplifier() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission and headset are set before opening, so the first tap goes straight to
        // starting the service.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Home.devices(AudioDeviceInfo.TYPE_WIRED_HEADSET);
        MainActivity activity = Home.open();
        TextView power = activity.findViewById(R.id.powerBtn);
        assertEquals(app.getString(R.string.startPowerBtn), power.getText().toString());

        power.performClick();
        // Only the start request is recorded here; the service does not run until runService
        // creates it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AudioEffectService.class.getName(), started.getComponent().getClassName());
        // The default of true makes a missing extra fail just as a true one would.
        assertFalse(started.getBooleanExtra("isRecording", true));
        // The engine reports record 0, and the toast is shown before the service runs.
        assertEquals("0", AppProcess.engine("record"));
        assertEquals(app.getString(R.string.StartTalkingNow), ShadowToast.getTextOfLatestToast());
        ServiceController<AudioEffectService> service = Home.runService(started);
        assertEquals("1", AppProcess.engine("running"));
        assertEquals(app.getString(R.string.stopPowerBtn), power.getText().toString());
        assertFalse(activity.findViewById(R.id.micSelectionIcon).isEnabled());
        // The equalizer radio is on the profile page, so its tab is opened to check that it is
        // disabled while the service runs.
        Home.tab(activity, R.id.hearingMatchItem);
        assertFalse(activity.findViewById(R.id.radioEqualizer).isEnabled());

        power.performClick();
        // The stop request is recorded; destroy then does the system's part.
        assertNotNull(shadowOf(app).getNextStoppedService());
        service.destroy();
        assertEquals("0", AppProcess.engine("running"));
        assertFalse(AudioEffectService.Companion.isRunning());
        assertEquals(app.getString(R.string.startPowerBtn), power.getText().toString());
        assertTrue(activity.findViewById(R.id.micSelectionIcon).isEnabled());
        // The equalizer radio is enabled again without its page being reshown, so the stop itself
        // refreshes the pages.
        assertTrue("the stop refreshes the pages", activity.findViewById(R.id.radioEqualizer).isEnabled());
        // On stop, the engine's debug string is saved and begins with the running flag at 0.
        assertTrue(Home.prefs().getString(app.getString(R.string.audioEngineDebugInfo), "").startsWith("running=0"));
    }

    @Test
    public void refusedMicrophoneShowsRationaleThenSettingsDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Home.devices(AudioDeviceInfo.TYPE_WIRED_HEADSET);
        MainActivity activity = Home.open();
        TextView power = activity.findViewById(R.id.powerBtn);

        // With rationale set to true, a denial leads to the rationale dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        power.performClick();
        Home.answerPermission(activity, false);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.record_permission_rationale), shadowOf(rationale).getMessage().toString());
        rationale.dismiss();

        // With rationale false after a denial, the next denial shows the settings dialog instead.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false);
        power.performClick();
        Home.answerPermission(activity, false);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.micPermissionAfterNeverShowAgainMsg), shadowOf(settings).getMessage().toString());
        // Cleared so the next started activity is the one the positive button opens.
        shadowOf(app).clearNextStartedActivities();
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppProcess.settle();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        // No denial path starts the service.
        assertNull(shadowOf(app).getNextStartedService());

        power.performClick();
        // The permission is granted before the answer so the app's own permission check agrees
        // with the result.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Home.answerPermission(activity, true);
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void withoutHeadphonesNothingStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Home.devices is not called, so no headset device is set up.
        MainActivity activity = Home.open();
        activity.findViewById(R.id.powerBtn).performClick();
        assertEquals(app.getString(R.string.errorConnectHeadphonesTitle),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(AudioEffectService.Companion.isRunning());
    }
}
