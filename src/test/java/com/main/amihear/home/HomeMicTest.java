/*
 * Checks the microphone choice on Home. A saved earphone choice is shown and sent to the engine on
 * open, a tap by a non-subscriber only opens the paywall, and a subscriber's taps switch between
 * phone and earphone and save P or E. With no headset, the earphone choice is refused. A second
 * test fakes Android 8.1 while the service is destroyed and expects the mic icon to answer only
 * with a toast.
 */
package com.main.amihear.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.os.Build;
import android.widget.TextView;

import com.main.amihear.AppProcess;
import com.main.amihear.R;
import com.main.amihear.services.AudioEffectService;
import com.main.amihear.ui.activities.MainActivity;
import com.main.amihear.ui.activities.PaywallActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job 2: choosing the phone or the earphone microphone. */
@RunWith(RobolectricTestRunner.class)
public class HomeMicTest {

    @After
    public void endProcess() throws Exception {
        // Ends the app process after each test so lifecycle observers don't carry into the next
        // test in the shared JVM.
        AppProcess.end();
    }

    @Test
    public void savedEarphoneMicIsRestoredAndSubscribersSwitchIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Home.devices(AudioDeviceInfo.TYPE_WIRED_HEADSET);
        // E is the saved earphone choice; a wired headset is present so the app can honour it on
        // open.
        Home.prefs().edit().putString(app.getString(R.string.micSelection), "E").commit();
        MainActivity activity = Home.open();
        TextView label = activity.findViewById(R.id.selectMic);
        assertEquals(app.getString(R.string.selectEarphoneMic), label.getText().toString());
        // Engine device_type 0 goes with the earphone choice and 1 with the phone, as the later
        // taps show.
        assertEquals("0", AppProcess.engine("device_type"));

        activity.findViewById(R.id.micSelectionIcon).performClick();
        // Without a subscription, the tap starts the paywall and leaves the choice as it was.
        Intent paywall = shadowOf(app).getNextStartedActivity();
        assertEquals(PaywallActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals(app.getString(R.string.selectEarphoneMic), label.getText().toString());

        Home.subscribe(activity);
        activity.findViewById(R.id.micSelectionIcon).performClick();
        assertEquals(app.getString(R.string.selectPhoneMic), label.getText().toString());
        assertEquals("1", AppProcess.engine("device_type"));
        assertEquals("P", Home.prefs().getString(app.getString(R.string.micSelection), null));

        activity.findViewById(R.id.micSelectionIcon).performClick();
        assertEquals(app.getString(R.string.selectEarphoneMic), label.getText().toString());
        assertEquals("E", Home.prefs().getString(app.getString(R.string.micSelection), null));

        // With the headset gone, the first tap switches to the phone mic, which needs nothing; the
        // second asks for the earphone and gets the headphones dialog, so the phone choice stays.
        Home.devices();
        activity.findViewById(R.id.micSelectionIcon).performClick();
        activity.findViewById(R.id.micSelectionIcon).performClick();
        assertEquals(app.getString(R.string.errorConnectHeadphonesTitle),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(app.getString(R.string.selectPhoneMic), label.getText().toString());
    }

    @Test
    public void onAndroidBeforeNineTheMicIconOnlyExplains() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Home.devices(AudioDeviceInfo.TYPE_WIRED_HEADSET);
        MainActivity activity = Home.open();
        // The power button starts the service so there is one to destroy.
        activity.findViewById(R.id.powerBtn).performClick();
        ServiceController<AudioEffectService> service = Home.runService(shadowOf(app).getNextStartedService());
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field shared by every test in the JVM, so it is faked only around
        // destroy and restored in finally even if destroy throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O_MR1);
        try {
            service.destroy();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // After the destroy, the mic icon only shows the version toast and the service stays
        // stopped.
        activity.findViewById(R.id.micSelectionIcon).performClick();
        assertEquals(app.getString(R.string.micSelectionAndroidVersionTooLow), ShadowToast.getTextOfLatestToast());
        assertFalse(AudioEffectService.Companion.isRunning());
    }
}
