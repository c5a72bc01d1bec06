/*
 * Checks that broadcasts telling the app its audio route is gone stop the running amplifier, while
 * broadcasts that keep or restore a route do not. stopsOn is the shared step: it starts
 * amplification with the power button, runs the started service and delivers each broadcast in
 * order. It then reports whether the app asked for the service to stop. Each call takes the stop
 * it finds off Robolectric's queue, so a later call sees only its own. The test calls it
 * repeatedly on one activity, opened with a wired headset and the microphone permission.
 */
package com.main.amihear.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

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

/** Job 6: losing the audio route (unplug, Bluetooth gone, SCO lost) stops the amplifier. */
@RunWith(RobolectricTestRunner.class)
public class HomeRouteWatchdogTest {

    @After
    public void endProcess() throws Exception {
        AppProcess.end();
    }

    /** Starts amplification through the power button, sends the system broadcast, returns whether the app stopped the service. */
    private static boolean stopsOn(Application app, MainActivity activity, Intent... broadcasts) throws Exception {
        activity.findViewById(R.id.powerBtn).performClick();
        ServiceController<AudioEffectService> service = Home.runService(shadowOf(app).getNextStartedService());
        for (Intent broadcast : broadcasts) {
            app.sendBroadcast(broadcast);
            // Settling after each broadcast lets the app handle it before the next one arrives, so
            // a lost SCO link followed by a reconnection counts as two separate events.
            AppProcess.settle();
        }
        Intent stopped = shadowOf(app).getNextStoppedService();
        // The controller is destroyed whatever the outcome, so the next call starts from a new
        // service.
        service.destroy();
        return stopped != null;
    }

    @Test
    public void unplugBluetoothLossAndScoLossStopTheAmplifier() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Home.newProcess();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Home.devices(AudioDeviceInfo.TYPE_WIRED_HEADSET);
        MainActivity activity = Home.open();
        // Exactly one receiver is registered for SCO state updates, so each such broadcast is
        // handled once.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)).size());

        // A headset plug broadcast with state 1 reports a headset present and leaves the amplifier
        // running; state 0 reports it removed and stops it.
        assertFalse(stopsOn(app, activity, new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1)));
        assertEquals(true, stopsOn(app, activity, new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 0)));
        assertEquals(true, stopsOn(app, activity, new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED)));
        Intent scoLost = new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED);
        Intent scoUp = new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTED);
        // A lost SCO link that comes back within the same call does not stop amplification. A loss
        // alone does, and the power button then shows its start label again.
        assertFalse(stopsOn(app, activity, scoLost, scoUp));
        assertEquals(true, stopsOn(app, activity, scoLost));
        assertEquals(app.getString(R.string.startPowerBtn),
                ((android.widget.TextView) activity.findViewById(R.id.powerBtn)).getText().toString());
    }
}
