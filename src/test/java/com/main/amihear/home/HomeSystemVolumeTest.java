/*
 * Checks that the phone's volume changes reach the amplifier engine only while amplification runs.
 * pressVolume imitates a volume key: it sets the stream volume, notifies observers of the speaker
 * music volume setting and settles the process, so any observer the app registered reacts. On a
 * wired headset route the raw step is stored; on an A2DP route a separate Bluetooth key is stored
 * instead. The engine receives the step as a whole percent of the stream's maximum.
 */
package com.main.amihear.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.provider.Settings;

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

/** Job 5: the phone's volume keys reach the engine while amplification runs. */
@RunWith(RobolectricTestRunner.class)
public class HomeSystemVolumeTest {

    @After
    public void endProcess() throws Exception {
        AppProcess.end();
    }

    /** The phone changes a stream's volume and writes it to its system settings, as the volume keys do. */
    private static void pressVolume(Application app, int stream, int volume) throws Exception {
        app.getSystemService(AudioManager.class).setStreamVolume(stream, volume, 0);
        // Setting the volume alone notifies no content observer, so the change to the system
        // setting is announced by hand.
        app.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
        AppProcess.settle();
    }

    @Test
    public void volumeIsStoredAndSentAsPercentWhileRunning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Home.devices(AudioDeviceInfo.TYPE_WIRED_HEADSET);
        MainActivity activity = Home.open();
        int max = app.getSystemService(AudioManager.class).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        String hardware = app.getString(R.string.hardwareVolume);

        // Before power is pressed, a volume change stores nothing.
        pressVolume(app, AudioManager.STREAM_MUSIC, 3);
        assertFalse(Home.prefs().contains(hardware));

        activity.findViewById(R.id.powerBtn).performClick();
        ServiceController<AudioEffectService> service = Home.runService(shadowOf(app).getNextStartedService());
        // While amplification runs, step 7 is stored and sent as 700 / max with integer division;
        // with a maximum of 15 that would be 46.
        pressVolume(app, AudioManager.STREAM_MUSIC, 7);
        assertEquals(7, Home.prefs().getInt(hardware, 0));
        assertEquals(String.valueOf(700 / max), AppProcess.engine("volume"));

        // On a Bluetooth A2DP route a new step leaves the wired value at 7 and stores a Bluetooth
        // volume instead.
        Home.devices(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP);
        pressVolume(app, AudioManager.STREAM_MUSIC, 9);
        assertEquals(7, Home.prefs().getInt(hardware, 0));
        assertEquals(true, Home.prefs().contains(app.getString(R.string.btVolume)));

        Home.devices(AudioDeviceInfo.TYPE_WIRED_HEADSET);
        // Back on the wired headset, step 9 replaces the stored value and is sent as 900 / max.
        pressVolume(app, AudioManager.STREAM_MUSIC, 9);
        assertEquals(9, Home.prefs().getInt(hardware, 0));
        assertEquals(String.valueOf(900 / max), AppProcess.engine("volume"));

        // The second power click stops amplification before the controller is destroyed.
        activity.findViewById(R.id.powerBtn).performClick();
        service.destroy();
    }
}
