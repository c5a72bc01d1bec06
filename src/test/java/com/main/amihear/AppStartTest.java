/*
 * Checks what MainApp does at start and at a later restart, then renders the launcher screen. The
 * restart is simulated by AppProcess.end followed by a second onCreate on the same application,
 * after a profile and a mode have been stored. The result is read back from the audio engine's
 * debug tables, and the @After method runs end again so that each test begins from a clean
 * process.
 */
package com.main.amihear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.main.amihear.main.MainApp;
import com.main.amihear.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.concurrent.FutureTask;

import app.audio.Constants;
import app.model.HearingTest;

/** The app's start as a phone runs it: MainApp, then the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void endProcess() throws Exception {
        AppProcess.end();
    }

    @Test
    public void startStoresIdsAndFeedsTheEngineFromTheStoredProfile() throws Exception {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        // Robolectric has already run the application's onCreate, and idling runs what it posted
        // to the main thread before the preferences are checked.
        ShadowLooper.idleMainLooper();
        SharedPreferences prefs = app.getModePreferences();
        assertNotNull(prefs.getString(app.getString(R.string.pUserId), null));
        assertEquals(2, prefs.getInt(app.getString(R.string.open_app_count), 0));

        HearingTest test = new HearingTest();
        test.name = "Stored";
        test.icon = "icon1";
        test.left.freq125 = 35;
        test.right.freq8000 = 60;
        // The insert runs on the app's disk executor and get waits for it, so the row exists
        // before the restart reads the stored profile.
        FutureTask<Void> insert = new FutureTask<>(() -> app.getAdvancedHearingAidDatabase().userDao().insert(test), null);
        app.getExecutors().diskExecutor.execute(insert);
        insert.get();
        // commit writes synchronously, unlike apply, so the restart sees both values.
        prefs.edit().putString(app.getString(R.string.current_profile), "Stored")
                .putString(app.getString(R.string.current_mode), app.getString(R.string.outdoor)).commit();

        AppProcess.end();
        app.onCreate();

        // Splits the engine's first table on commas. The checks expect the left 125 Hz value at
        // index 0 and the right 8000 Hz value at index 25.
        String[] table = AppProcess.engine("table1").split(",");
        assertEquals(Constants.MAX_DB_LEVEL, table.length);
        assertEquals("35", table[0]);
        assertEquals("60", table[25]);
        // the stored mode: outdoor's flags and plug mode
        assertEquals("1,1,1", table[30] + "," + table[31] + "," + table[32]);
        assertEquals("1", table[44]);
        assertEquals(AppProcess.engine("table1"), AppProcess.engine("table2"));
        // The second start raised the open count from 2 to 3.
        assertEquals(3, prefs.getInt(app.getString(R.string.open_app_count), 0));
    }

    @Test
    public void launcherScreenShows() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        File dir = new File("target/start");
        dir.mkdirs();
        // createBitmap throws for a zero width or height, so this relies on setup having laid out
        // the activity's window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "first-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        try (PrintWriter out = new PrintWriter(new File(dir, "first-screen.txt"))) {
            out.print(texts);
        }
        assertTrue(texts.length() > 0);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown is false when the view or any of its ancestors is not visible, so hidden
        // subtrees contribute no text. Every non-empty TextView, buttons included, adds one line
        // in tree order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
