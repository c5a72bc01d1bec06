/*
 * Drives the home screen's record mode from the paywall gate to a finished recording file, then
 * checks that running out of storage stops a recording and blocks the next one. Each test uses
 * open to grant the microphone permission, report a wired headset and point the app's data
 * directory at a temporary folder. After that it works only through clicks, started-service
 * intents and the values AppProcess.engine reports. The service never runs by itself: the test
 * feeds the started intent to Home.runService and later destroys the controller. endProcess puts
 * the earlier data directory back and ends the app process, so no test sees another's state.
 */
package com.main.amihear.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.main.amihear.AppProcess;
import com.main.amihear.R;
import com.main.amihear.services.AudioEffectService;
import com.main.amihear.ui.activities.MainActivity;
import com.main.amihear.ui.activities.PaywallActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.ui.RecordingFragment;

/** Job 3: record-while-talk mode, its counter and its storage check. */
@RunWith(RobolectricTestRunner.class)
public class HomeRecordTest {
    /**
     * A fresh folder for each test, removed by the rule afterwards, that stands for the phone's
     * data storage.
     */
    @Rule
    public TemporaryFolder phoneData = new TemporaryFolder();
    /**
     * The directory Home.dataDirectory returned when open swapped in the temporary folder; it
     * stays null when open never ran, and then nothing is restored.
     */
    private File dataBefore;

    @After
    public void endProcess() throws Exception {
        if (dataBefore != null) Home.dataDirectory(dataBefore);
        AppProcess.end();
    }

    /**
     * All three settings are made before Home.open so the home screen is created with the
     * permission, the headset route and the temporary storage already in place.
     */
    private MainActivity open(Application app) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Home.devices(AudioDeviceInfo.TYPE_WIRED_HEADSET);
        dataBefore = Home.dataDirectory(phoneData.getRoot());
        return Home.open();
    }

    @Test
    public void recordModeRecordsToTheRecordingsFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = open(app);
        activity.findViewById(R.id.recordRadioBtnCircle).performClick();
        // Without a subscription the record option starts the paywall instead of selecting record
        // mode.
        assertEquals(PaywallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(((RadioButton) activity.findViewById(R.id.recordRadioBtn)).isChecked());

        Home.subscribe(activity);
        TextView power = activity.findViewById(R.id.powerBtn);
        // After Home.subscribe the same click is accepted: the radio checks, its icon switches to
        // the on drawable and the power button turns red.
        activity.findViewById(R.id.recordRadioBtnCircle).performClick();
        assertTrue(((RadioButton) activity.findViewById(R.id.recordRadioBtn)).isChecked());
        assertEquals(R.drawable.ic_radio_on,
                shadowOf(((ImageView) activity.findViewById(R.id.imvRadio)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.recording_button_shape_red, shadowOf(power.getBackground()).getCreatedFromResId());

        power.performClick();
        // The intent the power button sent carries isRecording. The engine already reports record
        // as 1 before the service runs, while recording turns 1 only once Home.runService has run
        // the service.
        Intent started = shadowOf(app).getNextStartedService();
        assertTrue(started.getBooleanExtra("isRecording", false));
        assertEquals("1", AppProcess.engine("record"));
        ServiceController<AudioEffectService> service = Home.runService(started);
        assertEquals("1", AppProcess.engine("recording"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recordingCounter).getVisibility());
        // Two seconds of main-looper time should move the chronometer to 00:01 or 00:02; the
        // pattern accepts both so a tick landing on the boundary does not fail the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(((TextView) activity.findViewById(R.id.chronometer)).getText().toString().matches("00:0[12]"));
        // While recording runs, the record option is refused with a warning toast.
        activity.findViewById(R.id.recordRadioBtnCircle).performClick();
        assertEquals(app.getString(R.string.recordBtnWhilePlayWarning), ShadowToast.getTextOfLatestToast());

        power.performClick();
        // The second power click stops recording, and the test destroys the controller itself;
        // after that the counter is hidden again.
        service.destroy();
        assertEquals(View.GONE, activity.findViewById(R.id.recordingCounter).getVisibility());
        // AppProcess.engine reports the path of the written file, which must be longer than 44
        // bytes and sit in the app's external recordings directory.
        File recording = new File(AppProcess.engine("rec_file"));
        assertTrue(recording.length() > 44);
        assertEquals(app.getExternalFilesDir(app.getString(R.string.ExternalRecordingsDirectory)), recording.getParentFile());
        activity.findViewById(R.id.tabRecordings).performClick();
        // Settling lets the recordings tab build its fragment, which must then list the same file.
        AppProcess.settle();
        RecordingFragment recordings = (RecordingFragment) activity.getSupportFragmentManager().findFragmentByTag("recordings");
        assertTrue(recordings.recordingFiles.contains(recording));
    }

    @Test
    public void fullStorageBlocksOrStopsTheRecording() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = open(app);
        Home.subscribe(activity);
        TextView power = activity.findViewById(R.id.powerBtn);
        activity.findViewById(R.id.recordRadioBtnCircle).performClick();
        power.performClick();
        ServiceController<AudioEffectService> service = Home.runService(shadowOf(app).getNextStartedService());

        // Points the data directory at a subfolder named full inside the temporary folder while
        // recording runs. Within one second of looper time the app must show the no-space toast
        // and ask for the service to stop.
        Home.dataDirectory(new File(phoneData.getRoot(), "full"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(app.getString(R.string.errorNoMoreSpaceTitle), ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(app).getNextStoppedService());
        service.destroy();

        // Pressing power while storage is still full shows an alert with the same title and starts
        // no service at all.
        power.performClick();
        assertEquals(app.getString(R.string.errorNoMoreSpaceTitle),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
