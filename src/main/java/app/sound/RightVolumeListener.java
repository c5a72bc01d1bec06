package app.sound;

import android.view.View;

import com.jaygoo.widget.RangeSeekBar;
import com.main.amihear.R;
import com.main.audiotool.AudioEngine;

import l7.a_2;

/**
 * halhjeunhaur takes both sides at once, so each change to the right slider resends the left value
 * as well.
 */
public final class RightVolumeListener implements a_2 {
    public final VolumePlayerFragment fragment;

    public RightVolumeListener(VolumePlayerFragment fragment) {
        this.fragment = fragment;
    }

    // Touch started: show the value while dragging
    @Override
    public final void a(RangeSeekBar view) {
        fragment.binding.rightVolumeGroup.setVisibility(View.GONE);
        fragment.binding.rightVolumeValue.setVisibility(View.VISIBLE);
    }

    // Value changed: apply the right boost together with the current left one
    @Override
    public final void b(RangeSeekBar view, float value) {
        // Read from the left bar so the left side keeps what that slider shows while the right one
        // moves.
        short leftVol = (short) (int) fragment.binding.leftVolumeBar.getLeftSeekBar().e();
        short vol = (short) (int) value;
        fragment.binding.rightVolumeValue.setText(String.valueOf(vol));
        AudioEngine.halhjeunhaur(leftVol, vol);
        String tag = fragment.TAG;
    }

    // Touch stopped: store the value and hide it again
    @Override
    public final void c(RangeSeekBar view) {
        // Saved once per drag rather than on every change.
        float progress = view.getLeftSeekBar().e();
        fragment.preferences.edit()
                .putInt(fragment.getString(R.string.record_right_volume_boost), (int) progress)
                .apply();
        fragment.binding.rightVolumeGroup.setVisibility(View.VISIBLE);
        fragment.binding.rightVolumeValue.setVisibility(View.GONE);
    }
}
