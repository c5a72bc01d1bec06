/*
 * Slider listener for the left volume-boost bar of a VolumePlayerFragment. Each drag value is
 * shown in a temporary label and sent to AudioEngine.halhjeunhaur together with the right bar's
 * current progress. On release the progress is saved under the left boost key and the original
 * group is shown again.
 */
package app.sound;

import android.view.View;

import com.jaygoo.widget.RangeSeekBar;
import com.main.amihear.R;
import com.main.audiotool.AudioEngine;

import com.jaygoo.widget.OnRangeChangedListener;

public final class LeftVolumeListener implements OnRangeChangedListener {
    public final VolumePlayerFragment fragment;

    public LeftVolumeListener(VolumePlayerFragment fragment) {
        this.fragment = fragment;
    }

    // Touch started: show the value while dragging
    @Override
    public final void onStartTrackingTouch(RangeSeekBar view) {
        fragment.binding.leftVolumeGroup.setVisibility(View.GONE);
        fragment.binding.leftVolumeValue.setVisibility(View.VISIBLE);
    }

    // Value changed: apply the left boost together with the current right one
    @Override
    public final void onRangeChanged(RangeSeekBar view, float value) {
        // Truncated toward zero, so a drag value of 9.7 sends and shows 9.
        short vol = (short) (int) value;
        // The right side is read live from the other bar's left thumb, so moving only this bar
        // leaves the right value unchanged.
        short rightVol = (short) (int) fragment.binding.rightVolumeBar.getLeftSeekBar().getProgress();
        fragment.binding.leftVolumeValue.setText(String.valueOf(vol));
        AudioEngine.halhjeunhaur(vol, rightVol);
    }

    // Touch stopped: store the value and hide it again
    @Override
    public final void onStopTrackingTouch(RangeSeekBar view) {
        // The stored int is the release position, truncated, and it may differ from the last value
        // sent during the drag.
        float progress = view.getLeftSeekBar().getProgress();
        fragment.preferences.edit()
                .putInt(fragment.getString(R.string.record_left_volume_boost), (int) progress).apply();
        fragment.binding.leftVolumeGroup.setVisibility(View.VISIBLE);
        fragment.binding.leftVolumeValue.setVisibility(View.GONE);
    }
}
