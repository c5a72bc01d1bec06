/*
 * Polls the playback position while RecordingFragment.isPlaying is true and mirrors it on the
 * player's seek bar, rescheduling itself on the given Handler every intervalMillis. The value from
 * AudioEngine is stored in fragment.seekFraction and rounded for the bar. Once isPlaying is false
 * a run posts nothing, so the loop ends.
 */
package app.ui;

import android.os.Handler;
import android.widget.ProgressBar;

import com.main.amihear.utils.RecordingSeekbar;
import com.main.audiotool.AudioEngine;

public final class ProgressUpdater implements Runnable {
    public final RecordingFragment fragment;
    public final Handler handler;
    public final long intervalMillis;

    public ProgressUpdater(RecordingFragment fragment, Handler handler, long interval) {
        this.fragment = fragment;
        this.handler = handler;
        this.intervalMillis = interval;
    }

    @Override
    public final void run() {
        if (RecordingFragment.isPlaying) {
            fragment.seekFraction = AudioEngine.engyenshjeun();
            ProgressBar seekBar = (RecordingSeekbar) fragment.playerBinding.seekBar;
            float progress = fragment.seekFraction;
            // Math.round of NaN would quietly give 0; this check turns a NaN from the engine into
            // an exception instead.
            if (Float.isNaN(progress)) {
                throw new IllegalArgumentException("Cannot round NaN value.");
            }
            seekBar.setProgress(Math.round(progress));
            // playback reached the end
            if (fragment.seekFraction >= 100f) {
                fragment.resetPlayer();
            }
            // The next run still happens after resetPlayer, and ends the loop only if isPlaying is
            // then false.
            handler.postDelayed(this, intervalMillis);
        }
    }
}
