/*
 * Slider listener for the right volume-boost bar of a VolumePlayerFragment. During a drag it shows
 * a live value label and sends the current left bar's progress plus this value to
 * AudioEngine.halhjeunhaur. On release it stores the value under the right boost key and restores
 * the original views.
 */
package app.sound;

import android.view.View;

import com.jaygoo.widget.RangeSeekBar;
import com.main.amihear.R;
import com.main.audiotool.AudioEngine;

import com.jaygoo.widget.OnRangeChangedListener;

public final class RightVolumeListener implements OnRangeChangedListener {
    public final VolumePlayerFragment fragment;

    public RightVolumeListener(VolumePlayerFragment fragment) {
        this.fragment = fragment;
    }

    // Touch started: show the value while dragging
    @Override
    public final void onStartTrackingTouch(RangeSeekBar view) {
        fragment.binding.rightVolumeGroup.setVisibility(View.GONE);
        fragment.binding.rightVolumeValue.setVisibility(View.VISIBLE);
    }

    // Value changed: apply the right boost together with the current left one
    @Override
    public final void onRangeChanged(RangeSeekBar view, float value) {
        // Left comes first in the call, so the left bar's progress is read here on each change and
        // this bar's value goes second.
        short leftVol = (short) (int) fragment.binding.leftVolumeBar.getLeftSeekBar().getProgress();
        // Truncated toward zero, so 6.4 becomes 6.
        short vol = (short) (int) value;
        fragment.binding.rightVolumeValue.setText(String.valueOf(vol));
        AudioEngine.halhjeunhaur(leftVol, vol);
    }

    // Touch stopped: store the value and hide it again
    @Override
    public final void onStopTrackingTouch(RangeSeekBar view) {
        // The release position, not the last dragged value, is what gets persisted.
        float progress = view.getLeftSeekBar().getProgress();
        fragment.preferences.edit()
                .putInt(fragment.getString(R.string.record_right_volume_boost), (int) progress)
                .apply();
        fragment.binding.rightVolumeGroup.setVisibility(View.VISIBLE);
        fragment.binding.rightVolumeValue.setVisibility(View.GONE);
    }
}
