/*
 * Static helpers shared by the recordings tests, which import them with a static wildcard. The
 * usual order is wav() to put files into folder() before start(), then openTab(), then row() or
 * rowName(). Every interaction that posts work or animates is followed by frames(), which settles
 * AppProcess and then idles the main looper for half a second. row() needs the RecyclerView to
 * have laid the row out, which those frames provide.
 */
package com.main.amihear.recordings;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.main.amihear.AppProcess;
import com.main.amihear.R;
import com.main.amihear.main.MainApp;
import com.main.amihear.ui.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import app.ui.RecordingFragment;

/** The steps the recordings tests share: recordings in the app's folder, the app's start, the tab. */
final class RecordingsScreen {
    private RecordingsScreen() {
    }

    static MainApp app() {
        return (MainApp) RuntimeEnvironment.getApplication();
    }

    /** The folder Home's record mode writes into and the recordings tab lists. */
    static File folder() {
        // The directory name comes from the ExternalRecordingsDirectory string resource, so the
        // tests write into the same app-specific external directory the app reads.
        return app().getExternalFilesDir(app().getString(R.string.ExternalRecordingsDirectory));
    }

    /** A silent 8 kHz mono 16-bit WAV, as the engine writes a recording, with the given date. */
    static File wav(String name, double seconds, long modified) throws Exception {
        // Data bytes are samples times 2, since each 16-bit sample takes two bytes. For 0.2 s that
        // is 1600 samples and 3200 bytes; the int cast drops any fractional sample before the
        // doubling.
        int data = (int) (seconds * 8000) * 2;
        // The 44-byte header precedes the data, and WAV fields are little-endian.
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after the first 8 bytes, which is 36 header bytes plus
        // the data: 3236 for 0.2 s.
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        // A 16-byte fmt chunk: format 1 (PCM), one channel, 8000 Hz, 16000 bytes per second (8000
        // × 2), 2-byte blocks, 16 bits per sample.
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        // The sample bytes are left as allocate() zeroed them, which makes the recording silent.
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        File file = new File(folder(), name);
        Files.write(file.toPath(), b.array());
        // The date is set after writing, because the write itself stamps the current time; the
        // list's order depends on this value.
        file.setLastModified(modified);
        return file;
    }

    static MainActivity start() throws Exception {
        // setup() takes the activity through create, start and resume before frames() lets its
        // queued work finish.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        frames();
        return activity;
    }

    /** Taps the recordings tab of the tab bar. */
    static RecordingFragment openTab(MainActivity activity) throws Exception {
        activity.findViewById(R.id.tabRecordings).performClick();
        frames();
        return (RecordingFragment) activity.getSupportFragmentManager().findFragmentByTag("recordings");
    }

    /** Lets queued work, layout passes and sheet animations run. */
    static void frames() throws Exception {
        AppProcess.settle();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.recordingsList);
    }

    static View row(MainActivity activity, int position) {
        // findViewHolderForAdapterPosition gives null for a row not laid out yet, so callers run
        // frames() first.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowName(MainActivity activity, int position) {
        return ((android.widget.TextView) row(activity, position).findViewById(R.id.recordingName)).getText().toString();
    }

    /** A finger drag on a slider from one value to another (0 to 100), then lifted. */
    static void drag(View bar, float from, float to) {
        // The thumb inset is taken as a quarter of the height, and 0 to 100 maps onto the width
        // between the insets. For a 200×40 bar, radius is 10 and width 180, so value 50 touches x
        // = 100. The down, move and up events are stamped 0, 10 and 20 ms.
        float radius = bar.getHeight() / 4f;
        float width = bar.getWidth() - 2 * radius;
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, radius + from / 100f * width, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, radius + to / 100f * width, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, radius + to / 100f * width, y, 0));
    }
}
