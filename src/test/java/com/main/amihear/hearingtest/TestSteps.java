/*
 * Steps shared by the hearing-test tests. headset sets the outputs the app will see, so tests call
 * it before openNewTest. openNewTest goes from MainActivity through home's hearing-profile page to
 * HearingTestActivity; openManualInput, manualResult, save and pickAndSave then carry a test on to
 * the result screen and its save dialog. wait advances the main looper's clock and settles the app
 * so posted work finishes before checks run, and bands flattens one ear's EqBandSettings for array
 * comparisons.
 */
package com.main.amihear.hearingtest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.main.amihear.AppProcess;
import com.main.amihear.AppScreens;
import com.main.amihear.R;
import com.main.amihear.main.MainApp;
import com.main.amihear.profiles.StoredProfiles;
import com.main.amihear.ui.activities.HearingGraphResultActivity;
import com.main.amihear.ui.activities.HearingTestActivity;
import com.main.amihear.ui.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.clarity.HearingProfileFragment;
import app.ui.HomeFragment;
import app.ui.ManualInputFragment;

/** Steps the hearing-test tests share: the headset, the way to the test screen, the save dialog. */
final class TestSteps {
    private TestSteps() {
    }

    static MainApp app() {
        return (MainApp) RuntimeEnvironment.getApplication();
    }

    /** The phone's outputs: the speaker, plus a wired headset when plugged. */
    static void headset(boolean plugged) {
        // The speaker is always present, and the headset is added only when plugged.
        List<AudioDeviceInfo> outputs = new ArrayList<>();
        outputs.add(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build());
        if (plugged) {
            outputs.add(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build());
        }
        shadowOf(app().getSystemService(AudioManager.class)).setOutputDevices(outputs);
    }

    /** Lets delayed work of the main looper (posted up to ms ahead) and the disk executor run. */
    static void wait(int ms) throws Exception {
        // idleFor moves the main looper's clock ahead by ms and runs everything that becomes due;
        // settle then lets the app's other pending work finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        AppProcess.settle();
    }

    /**
     * Starts the app, opens home's hearing-profile page and taps its "create new" row (the last one).
     * The page lists profiles only once there is one, so a first profile "Earlier" is stored when
     * there is none.
     */
    static HearingTestActivity openNewTest() throws Exception {
        // Every test that opens a new test shares this one stored profile, which is why the save
        // tests count two profiles.
        if (StoredProfiles.all().isEmpty()) {
            StoredProfiles.store("Earlier", "icon5", 0);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppProcess.settle();
        // "home" and "f2" are the fragment tags of the home page and of its hearing-profile page.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        home.requireView().findViewById(R.id.hearingMatchItem).performClick();
        AppProcess.settle();
        RecyclerView list = ((HearingProfileFragment) home.getChildFragmentManager().findFragmentByTag("f2"))
                .getBinding().hearingTestRecyclerView;
        // Cleared so the activity started by the tap below is the next one recorded.
        shadowOf(app()).clearNextStartedActivities();
        // The "create new" row is the last child of the list.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.iconImageLayout).performClick();
        return AppScreens.follow(HearingTestActivity.class);
    }

    /** Opens the manual-input tab of a new test. */
    static ManualInputFragment openManualInput(HearingTestActivity screen) throws Exception {
        ((TabLayout) screen.findViewById(R.id.hearingTestTabs)).getTabAt(1).view.performClick();
        // Settling after the tab tap lets the manual page resume before it is returned.
        AppProcess.settle();
        return page(screen, ManualInputFragment.class);
    }

    /** Types text into the field with the given id, as the keyboard would. */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** From the app's start, a manual entry of level on every left band, saved to the result screen. */
    static HearingGraphResultActivity manualResult(int level) throws Exception {
        HearingTestActivity screen = openNewTest();
        openManualInput(screen);
        // The ear toggle is never touched, so only the left ear gets the level and the right stays
        // at 0.
        for (int id : new int[] {R.id.db125, R.id.db500, R.id.db1000, R.id.db2000, R.id.db4000, R.id.db8000}) {
            type(screen, id, String.valueOf(level));
        }
        screen.findViewById(R.id.saveManualSetting).performClick();
        return AppScreens.follow(HearingGraphResultActivity.class);
    }

    /**
     * Returns the first fragment of the given type and fails the test if there is none.
     */
    static <T extends Fragment> T page(HearingTestActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** On the result screen: taps save, types the name, picks the icon at index and taps the dialog's save. */
    static Dialog save(HearingGraphResultActivity result, String name, int icon) throws Exception {
        result.findViewById(R.id.resultSaveBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Work that the dialog posts after opening runs before the name is typed.
        wait(100);
        ((EditText) dialog.findViewById(R.id.new_name)).setText(name);
        return pickAndSave(dialog, icon);
    }

    /** In the open save dialog: picks the icon at index (none for -1) and taps save. */
    static Dialog pickAndSave(Dialog dialog, int icon) throws Exception {
        // -1 picks nothing, so any icon picked earlier in the same dialog stays selected.
        if (icon >= 0) {
            RecyclerView icons = dialog.findViewById(R.id.iconRecyclerView);
            icons.getChildAt(icon).findViewById(R.id.iconImageLayout).performClick();
        }
        dialog.findViewById(R.id.saveBtn).performClick();
        // Work posted by the save runs before callers check toasts, prompts or stored profiles.
        wait(100);
        return dialog;
    }

    /** The eleven bands of one ear, 125 to 8000 Hz. */
    static int[] bands(app.model.EqBandSettings b) {
        // Ascending frequency order, matching the eleven-value arrays the tests compare against.
        return new int[] {b.freq125, b.freq250, b.freq500, b.freq750, b.freq1000, b.freq1500, b.freq2000,
                b.freq3000, b.freq4000, b.freq6000, b.freq8000};
    }
}
