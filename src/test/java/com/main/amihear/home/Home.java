/*
 * Collects the steps the home-screen tests repeat, all acting on the one Robolectric application:
 * fake audio devices and data folder, a fresh process lifecycle, the launcher opened past
 * onboarding, subscribing, tab switches, slider drags, running the audio service and answering
 * permission requests. Most steps end by settling the app or idling the main looper, so the next
 * assertion already sees every posted callback. open clears the started activities, so a test's
 * later checks of started activities see only what the test itself triggered.
 */
package com.main.amihear.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.jaygoo.widget.RangeSeekBar;
import com.main.amihear.AppProcess;
import com.main.amihear.AppScreens;
import com.main.amihear.R;
import com.main.amihear.services.AudioEffectService;
import com.main.amihear.ui.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Steps the home-screen tests share: the phone's audio devices and storage, the app's start, the service. */
final class Home {
    private Home() {
    }

    /** The phone's outputs: the speaker plus the given types; its inputs: the built-in mic plus headset mics. */
    static void devices(int... outputTypes) {
        // The speaker and the built-in mic are always present, so devices() with no arguments
        // models a phone with nothing plugged in.
        List<AudioDeviceInfo> outputs = new ArrayList<>();
        List<AudioDeviceInfo> inputs = new ArrayList<>();
        outputs.add(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build());
        inputs.add(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_MIC).build());
        for (int type : outputTypes) {
            outputs.add(AudioDeviceInfoBuilder.newBuilder().setType(type).build());
            // Only a wired headset or Bluetooth SCO also adds a mic; other output types add an
            // output only.
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                inputs.add(AudioDeviceInfoBuilder.newBuilder().setType(type).build());
            }
        }
        AudioManager audioManager = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // Both lists are replaced rather than added to, so each call undoes the previous one, as
        // the unplug step in HomeMicTest relies on.
        shadowOf(audioManager).setOutputDevices(outputs);
        shadowOf(audioManager).setInputDevices(inputs);
    }

    /** The phone's data partition (the host has no /data); a folder that does not exist has no free space. */
    static File dataDirectory(File folder) {
        // The previous folder is returned so the caller can put it back; the field is static and
        // would otherwise stay changed for later tests in the same JVM.
        File before = Environment.getDataDirectory();
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", folder);
        return before;
    }

    /**
     * A new phone process, as far as the process lifecycle goes: the last one ends (its observers
     * hear ON_DESTROY and go), MainApp starts again, and the manifest's androidx.startup provider
     * attaches the process lifecycle to it. Robolectric keeps one JVM for all tests, so without this
     * the lifecycle and its observers stay from whichever test ran before.
     */
    static void newProcess() throws Exception {
        AppProcess.end();
        AppScreens.startProcessLifecycle();
        // The application object is the same instance each time, so calling onCreate again reruns
        // its start-up against the newly started lifecycle.
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** Starts the app at its launcher, as a user who has been through the onboarding, and lets it settle. */
    static MainActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is stored before setup creates the activity and
        // reads it.
        prefs().edit().putBoolean(app.getString(R.string.firstTimeOpenApp), false).commit();
        // setup takes the activity through create, start, resume and visible in one call.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppProcess.settle();
        // The launch's own activity starts are dropped here.
        shadowOf(app).clearNextStartedActivities();
        return activity;
    }

    /** The test's own call: Play reports a purchased subscription; Home reads it when shown again. */
    static void subscribe(MainActivity activity) throws Exception {
        AppScreens.subscribe();
        // Leaving for another tab and coming back makes Home show again and read the subscription;
        // settling after each click lets its callbacks finish.
        activity.findViewById(R.id.tabRecordings).performClick();
        AppProcess.settle();
        activity.findViewById(R.id.tabHome).performClick();
        AppProcess.settle();
    }

    /** The class name of the activity the app started last. */
    static String started(Application app) {
        // Takes the next start from the shadow's queue, so each call consumes one; with nothing
        // started, getComponent is called on null.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /** Clicks a tab of a tab bar and lets the pager scroll and lay out. */
    static void tab(MainActivity activity, int tabId) {
        activity.findViewById(tabId).performClick();
        // One second of looper time covers the pager's scroll and layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Drags a slider's thumb from its middle to the fraction of its width, as a finger would. */
    static float drag(RangeSeekBar bar, float fraction) {
        // All three events share one down time, with the move and the up 10 and 20 ms after it.
        long now = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // The drag starts at half the width, so a fraction of 0.5 moves nothing; on a 1000-pixel
        // bar, 0.6 moves the finger from 500 to 600.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, bar.getWidth() * fraction, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, bar.getWidth() * fraction, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the left thumb's progress in the bar's own units, so callers build expected
        // values from it rather than from the fraction.
        return bar.getLeftSeekBar().getProgress();
    }

    static SharedPreferences prefs() {
        Application app = RuntimeEnvironment.getApplication();
        // The same preferences file the app uses, named by the app_mode string and private to the
        // app.
        return app.getSharedPreferences(app.getString(R.string.app_mode), Context.MODE_PRIVATE);
    }

    /** Runs the service the app asked the system to start, as the system would. */
    static ServiceController<AudioEffectService> runService(Intent intent) throws Exception {
        ServiceController<AudioEffectService> service =
                Robolectric.buildService(AudioEffectService.class, intent).create().startCommand(0, 1);
        AppProcess.settle();
        return service;
    }

    /** Answers the app's last permission request as the user would, through the system's permission screen. */
    static void answerPermission(MainActivity activity, boolean grant) throws Exception {
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Builds the same intent the package manager built for the request, so receiveResult
        // matches it to the pending request.
        Intent asked = ReflectionHelpers.callInstanceMethod(activity.getPackageManager(), "buildRequestPermissionsIntent",
                ReflectionHelpers.ClassParameter.from(String[].class, permissions));
        int[] results = new int[permissions.length];
        // One answer is given for every permission in the request.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        AppProcess.settle();
    }
}
