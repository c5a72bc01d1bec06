/*
 * Single volume-boost slider for both sides. Each change sets the bar's indicator text and sends
 * the truncated value as both arguments to AudioEngine.halhjeunhaur. On release the progress is
 * stored under the mono boost key.
 */
package app.sound;

import com.jaygoo.widget.RangeSeekBar;
import com.main.amihear.R;
import com.main.audiotool.AudioEngine;

import com.jaygoo.widget.OnRangeChangedListener;

public final class MonoVolumeListener implements OnRangeChangedListener {
    public final VolumePlayerFragment fragment;

    public MonoVolumeListener(VolumePlayerFragment fragment) {
        this.fragment = fragment;
    }

    // Touch started
    @Override
    public final void onStartTrackingTouch(RangeSeekBar view) {
    }

    // Value changed: apply the same boost to both sides
    @Override
    public final void onRangeChanged(RangeSeekBar view, float value) {
        // Truncated toward zero, so 3.9 is sent as (3, 3).
        short vol = (short) (int) value;
        fragment.binding.monoVolumeBar.setIndicatorText(String.valueOf(vol));
        AudioEngine.halhjeunhaur(vol, vol);
    }

    // Touch stopped: store the value
    @Override
    public final void onStopTrackingTouch(RangeSeekBar view) {
        // The stored value is the release position, cast to int the same way.
        float progress = view.getLeftSeekBar().getProgress();
        fragment.preferences.edit()
                .putInt(fragment.getString(R.string.record_mono_volume_boost), (int) progress).apply();
    }
}
