/*
 * Drives the right channel's fine tune from a RangeSeekBar. When a touch starts, the bar group is
 * swapped for a numeric label. Each change sends both channel values to AudioEngine.helihemi. When
 * the touch ends, the right value is stored under the record_right_fine_tune preference and the
 * views are restored.
 */
package app.sound;

import android.content.SharedPreferences;

import com.jaygoo.widget.OnRangeChangedListener;

import com.jaygoo.widget.RangeSeekBar;
import com.main.amihear.R;
import com.main.audiotool.AudioEngine;

/**
 * Listener for the right fine-tune bar. It shows the live value while dragging and saves it only
 * when the touch ends.
 */
public final class RightFineTuneListener implements OnRangeChangedListener {
    /**
     * Gives access to the fragment's binding and preferences; the listener keeps no state of its
     * own.
     */
    public final VolumePlayerFragment fragment;

    public RightFineTuneListener(VolumePlayerFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onStartTrackingTouch(RangeSeekBar view) {
        // While dragging, the bar group is GONE and only the numeric value is VISIBLE.
        this.fragment.binding.seekBarGroup.setVisibility(8);
        // Visibility constants: 8 is View.GONE and 0 is View.VISIBLE.
        this.fragment.binding.valueText.setVisibility(0);
    }

    @Override
    public final void onRangeChanged(RangeSeekBar view, float value) {
        // the left channel keeps the value of the left fine-tune bar
        float leftValue = this.fragment.binding.leftFineSeekBar.getLeftSeekBar().getProgress();
        // Truncated toward zero before narrowing, e.g. 3.7 becomes 3.
        short rightValue = (short) (int) value;
        // The label shows the truncated value, the same one the engine receives.
        this.fragment.binding.valueText.setText(String.valueOf(rightValue));
        // Left is reread from its own bar so only the right channel moves.
        AudioEngine.helihemi((short) (int) leftValue, rightValue);
    }

    @Override
    public final void onStopTrackingTouch(RangeSeekBar view) {
        // The value is read back from the bar rather than kept from onRangeChanged, so the stored
        // value matches where the thumb ended.
        float rightValue = view.getLeftSeekBar().getProgress();
        SharedPreferences preferences = this.fragment.preferences;
        // Stored as an int, truncated toward zero like the live value; apply() writes the
        // preference in the background.
        preferences.edit().putInt(this.fragment.getString(R.string.record_right_fine_tune), (int) rightValue).apply();
        // Reverses onStartTrackingTouch: the bar group is visible again and the numeric label is
        // gone.
        this.fragment.binding.seekBarGroup.setVisibility(0);
        this.fragment.binding.valueText.setVisibility(8);
    }
}
