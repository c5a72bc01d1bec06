/*
 * Shared steps for the equalizer tests: launching MainActivity, reaching home's equalizer choice
 * and the equalizer tab, scrolling to 16-band rows, and driving RangeSeekBar sliders with
 * synthetic touches. Every step that changes the UI ends in frames, which settles the app process
 * and idles the main looper, so callers can assert right after it. Reads go to the app's mode
 * preferences and to the engine values exposed by AppProcess.engine.
 */
package com.main.amihear.equalizer;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaygoo.widget.RangeSeekBar;
import com.main.amihear.AppProcess;
import com.main.amihear.R;
import com.main.amihear.main.MainApp;
import com.main.amihear.ui.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import adapters.Eq16Adapter;
import app.ui.EqualizerFragment;
import app.ui.HomeFragment;

/** Steps the equalizer tests share: the app's start, the way to the equalizer tab, the sliders. */
final class EqualizerScreen {
    private EqualizerScreen() {
    }

    static MainApp app() {
        return (MainApp) RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getModePreferences();
    }

    static int pref(int key) {
        // The default of -1 is returned when the key is unset, so tests can tell a value not yet
        // saved from a saved 0.
        return prefs().getInt(app().getString(key), -1);
    }

    /** The launcher as the phone opens it; after a first open's onboarding hand-over it is opened again. */
    static ActivityController<MainActivity> start() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        frames();
        // On a first open the launcher hands over to onboarding and finishes itself; it is then
        // destroyed and built again, so callers always get a live MainActivity.
        if (controller.get().isFinishing()) {
            controller.pause().stop().destroy();
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            frames();
        }
        // Clears the activities launched so far, so tests that check the next started activity see
        // only their own.
        shadowOf(app()).clearNextStartedActivities();
        return controller;
    }

    /** Home's hearing-profile page: "equalizer" instead of the hearing-test profile. */
    static void chooseEqualizer(MainActivity activity) throws Exception {
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        home.requireView().findViewById(R.id.hearingMatchItem).performClick();
        frames();
        activity.findViewById(R.id.radioEqualizer).performClick();
        frames();
    }

    /** Taps the equalizer tab of the tab bar. */
    static EqualizerFragment openTab(MainActivity activity) throws Exception {
        activity.findViewById(R.id.tabEqualizer).performClick();
        frames();
        return (EqualizerFragment) activity.getSupportFragmentManager().findFragmentByTag("equalizer");
    }

    static void click(View view) throws Exception {
        view.performClick();
        frames();
    }

    /** The 16-band row at position, scrolled into view as the user would. */
    static Eq16Adapter.Eq16ViewHolder band(EqualizerFragment fragment, int position) throws Exception {
        RecyclerView list = fragment.binding.eq16RecyclerView;
        list.scrollToPosition(position);
        frames();
        // Scrolling first makes the row bound; without it, a row off screen has no view holder and
        // this returns null.
        return (Eq16Adapter.Eq16ViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** The engine's gain of one band on one channel of its 16-band EQ. */
    static int engineBand(int channel, int band) {
        // The engine value is a comma-separated list with one gain per band, and band indexes into
        // it.
        return Integer.parseInt(AppProcess.engine("eq16_" + channel).split(",")[band]);
    }

    /** A finger put on a slider and moved to value (0 to 100), not yet lifted. */
    static void press(RangeSeekBar bar, int value) {
        // The thumb radius is taken as a quarter of the bar's height, and the track runs from
        // radius to width minus radius. For example, with height 40 and width 440 the radius is
        // 10, so value 30 gives x = 10 + 30.5 / 100 × 420 = 138.1. The half step aims at the
        // middle of the value's slot.
        float radius = bar.getHeight() / 4f;
        float x = radius + (value + 0.5f) / 100f * (bar.getWidth() - 2 * radius);
        float y = bar.getHeight() / 2f;
        // The finger goes down at the track's start and then moves to x. Leaving it down lets
        // tests see the live engine update before the value is saved on release.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, radius, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y, 0));
    }

    static void release(RangeSeekBar bar) throws Exception {
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, 0, 0));
        frames();
    }

    static void drag(RangeSeekBar bar, int value) throws Exception {
        press(bar, value);
        release(bar);
    }

    /** Lets queued work and layout passes run. */
    static void frames() throws Exception {
        AppProcess.settle();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
