/*
 * Slider listener for the left fine-tune bar of a VolumePlayerFragment. During a drag it swaps the
 * group for a live value label and sends each value, paired with the right bar's current value, to
 * AudioEngine.helihemi. On release it saves the final value in the fragment's preferences and
 * swaps the views back.
 */
package app.sound;

import android.view.View;

import com.jaygoo.widget.RangeSeekBar;
import com.main.amihear.R;
import com.main.audiotool.AudioEngine;

import com.jaygoo.widget.OnRangeChangedListener;

public final class LeftFineTuneListener implements OnRangeChangedListener {
    public final VolumePlayerFragment fragment;

    public LeftFineTuneListener(VolumePlayerFragment fragment) {
        this.fragment = fragment;
    }

    // Touch started: show the value while dragging
    @Override
    public final void onStartTrackingTouch(RangeSeekBar view) {
        fragment.binding.leftFineTuneGroup.setVisibility(View.GONE);
        fragment.binding.leftFineTuneValue.setVisibility(View.VISIBLE);
    }

    // Value changed: apply the left fine tune together with the current right one
    @Override
    public final void onRangeChanged(RangeSeekBar view, float value) {
        // The float is truncated toward zero before narrowing to short, so 12.8 becomes 12 and
        // -4.6 becomes -4.
        short vol = (short) (int) value;
        // The right argument is re-read on every change, so the pair sent always holds this bar's
        // newest value.
        float rightVol = fragment.binding.rightFineTuneBar.getLeftSeekBar().getProgress();
        fragment.binding.leftFineTuneValue.setText(String.valueOf(vol));
        AudioEngine.helihemi(vol, (short) (int) rightVol);
    }

    // Touch stopped: store the value and hide it again
    @Override
    public final void onStopTrackingTouch(RangeSeekBar view) {
        // Saves the thumb's progress at release rather than the last value passed to
        // onRangeChanged, truncated by the int cast.
        float vol = view.getLeftSeekBar().getProgress();
        fragment.preferences.edit()
                .putInt(fragment.getString(R.string.record_left_fine_tune), (int) vol).apply();
        fragment.binding.leftFineTuneGroup.setVisibility(View.VISIBLE);
        fragment.binding.leftFineTuneValue.setVisibility(View.GONE);
    }
}
