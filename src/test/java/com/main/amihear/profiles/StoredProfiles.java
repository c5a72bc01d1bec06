/*
 * Seeds and reads the hearing-test profiles table for the screen tests, running each query on the
 * app's disk executor and blocking until it finishes. It also reads the current profile name from
 * the mode preferences.
 */
package com.main.amihear.profiles;

import com.main.amihear.main.MainApp;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import app.model.HearingTest;

/** The app's Room table of hearing-test profiles, read and written on the app's disk executor. */
public final class StoredProfiles {
    /**
     * Wraps the work in a FutureTask so the caller waits on get. An exception thrown inside
     * arrives wrapped in an ExecutionException, and a stalled executor would leave the test
     * blocked here.
     */
    private static <T> T onDisk(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        app().getExecutors().diskExecutor.execute(task);
        return task.get();
    }

    static MainApp app() {
        return (MainApp) RuntimeEnvironment.getApplication();
    }

    /** Stores a profile whose left bands are base, base+1, ... and right bands base+20, base+21, ... */
    public static void store(String name, String icon, int base) throws Exception {
        HearingTest test = new HearingTest();
        test.name = name;
        test.icon = icon;
        // With base 40, the left bands run from 40 at 125 Hz to 50 at 8000 Hz. The right ear gets
        // only 125 Hz = 60 and 8000 Hz = 70 set here.
        int[] l = {base, base + 1, base + 2, base + 3, base + 4, base + 5, base + 6, base + 7, base + 8, base + 9, base + 10};
        test.left.freq125 = l[0]; test.left.freq250 = l[1]; test.left.freq500 = l[2]; test.left.freq750 = l[3];
        test.left.freq1000 = l[4]; test.left.freq1500 = l[5]; test.left.freq2000 = l[6]; test.left.freq3000 = l[7];
        test.left.freq4000 = l[8]; test.left.freq6000 = l[9]; test.left.freq8000 = l[10];
        test.right.freq125 = base + 20; test.right.freq8000 = base + 30;
        onDisk(() -> { app().getAdvancedHearingAidDatabase().userDao().insert(test); return null; });
    }

    public static List<HearingTest> all() throws Exception {
        return onDisk(() -> app().getAdvancedHearingAidDatabase().userDao().getAll());
    }

    public static HearingTest stored(String name) throws Exception {
        return onDisk(() -> app().getAdvancedHearingAidDatabase().userDao().findByName(name));
    }

    /**
     * Returns null when no current-profile key has been written, which the tests use to mean
     * nothing is chosen.
     */
    public static String currentProfile() {
        return app().getModePreferences().getString(app().getString(com.main.amihear.R.string.current_profile), null);
    }
}
