/*
 * Single fine-tune slider for both sides. Each change shows the truncated value as the bar's
 * indicator text and passes it as both arguments to AudioEngine.helihemi. On release the thumb's
 * progress is stored under the mono fine-tune key.
 */
package app.sound;

import com.jaygoo.widget.RangeSeekBar;
import com.main.amihear.R;
import com.main.audiotool.AudioEngine;

import com.jaygoo.widget.OnRangeChangedListener;

public final class MonoFineTuneListener implements OnRangeChangedListener {
    public final VolumePlayerFragment fragment;

    public MonoFineTuneListener(VolumePlayerFragment fragment) {
        this.fragment = fragment;
    }

    // Touch started
    @Override
    public final void onStartTrackingTouch(RangeSeekBar view) {
    }

    // Value changed: apply the same fine tune to both sides
    @Override
    public final void onRangeChanged(RangeSeekBar view, float value) {
        // A value of 5.7 becomes 5 and is sent as (5, 5).
        short vol = (short) (int) value;
        fragment.binding.monoFineTuneBar.setIndicatorText(String.valueOf(vol));
        AudioEngine.helihemi(vol, vol);
    }

    // Touch stopped: store the value
    @Override
    public final void onStopTrackingTouch(RangeSeekBar view) {
        // Reads the thumb at release rather than reusing the last onRangeChanged value.
        float vol = view.getLeftSeekBar().getProgress();
        fragment.preferences.edit()
                .putInt(fragment.getString(R.string.record_mono_fine_tune), (int) vol).apply();
    }
}
