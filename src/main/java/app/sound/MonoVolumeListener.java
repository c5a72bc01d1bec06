package app.sound;

import com.jaygoo.widget.RangeSeekBar;
import com.main.amihear.R;
import com.main.audiotool.AudioEngine;

import l7.a_2;

/**
 * Used when one slider drives both sides.
 */
public final class MonoVolumeListener implements a_2 {
    public final VolumePlayerFragment fragment;

    public MonoVolumeListener(VolumePlayerFragment fragment) {
        this.fragment = fragment;
    }

    // Touch started
    @Override
    public final void a(RangeSeekBar view) {
    }

    // Value changed: apply the same boost to both sides
    @Override
    public final void b(RangeSeekBar view, float value) {
        // The fraction is dropped, e.g. 12.9 gives 12. The indicator text and the engine get the
        // same whole number.
        short vol = (short) (int) value;
        fragment.binding.monoVolumeBar.setIndicatorText(String.valueOf(vol));
        AudioEngine.halhjeunhaur(vol, vol);
        String tag = fragment.TAG;
    }

    // Touch stopped: store the value
    @Override
    public final void c(RangeSeekBar view) {
        // Saved only when the touch stops, so a drag writes preferences once.
        float progress = view.getLeftSeekBar().e();
        fragment.preferences.edit()
                .putInt(fragment.getString(R.string.record_mono_volume_boost), (int) progress).apply();
    }
}
