package app.sound;

import com.jaygoo.widget.RangeSeekBar;
import com.main.amihear.R;
import com.main.audiotool.AudioEngine;

import l7.a_2;

/**
 * Used when one fine-tune slider drives both sides.
 */
public final class MonoFineTuneListener implements a_2 {
    public final VolumePlayerFragment fragment;

    public MonoFineTuneListener(VolumePlayerFragment fragment) {
        this.fragment = fragment;
    }

    // Touch started
    @Override
    public final void a(RangeSeekBar view) {
    }

    // Value changed: apply the same fine tune to both sides
    @Override
    public final void b(RangeSeekBar view, float value) {
        // The fraction is dropped, e.g. 4.7 gives 4. The indicator text and the engine get the
        // same whole number.
        short vol = (short) (int) value;
        fragment.binding.monoFineTuneBar.setIndicatorText(String.valueOf(vol));
        String tag = fragment.TAG;
        AudioEngine.helihemi(vol, vol);
    }

    // Touch stopped: store the value
    @Override
    public final void c(RangeSeekBar view) {
        // Saved only when the touch stops, so a drag writes preferences once.
        float vol = view.getLeftSeekBar().e();
        fragment.preferences.edit()
                .putInt(fragment.getString(R.string.record_mono_fine_tune), (int) vol).apply();
    }
}
