/*
 * Finds the views of fragment_volume once, at construction, and exposes each one under every name
 * its callers read. The mono section has one volume slider and one fine-tune slider. The stereo
 * section has a volume slider and a fine-tune slider per ear, each with a group container and a
 * value label. Every alias is a plain copy of a reference, so a listener set through one name is
 * set on the shared view. Each alias is assigned only after the field it copies, or it would hold
 * null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaygoo.widget.RangeSeekBar;
import com.main.amihear.R;

/**
 * View binding of fragment_volume: volume boost and fine tune, mono or left/right. The live page
 * (VolumeFragment) and the recording page (VolumePlayerFragment) use different names for the same
 * views; each second name below is the same view as the first.
 */
public final class EqualizerLayoutBinding {
    public final LinearLayout root;
    public final LinearLayout monoLayout;
    public final LinearLayout monoModeLayout;
    public final LinearLayout stereoLayout;
    public final LinearLayout stereoModeLayout;
    public final Button monoButton;
    public final Button btnBalance;
    public final Button stereoButton;
    public final Button btnHomeLR;
    public final View headerAllChannels;
    public final RangeSeekBar monoVolumeSeekBar;
    public final RangeSeekBar applyButton;
    public final RangeSeekBar monoVolumeBar;
    public final RangeSeekBar volumeBoostBar;
    public final RangeSeekBar monoFineSeekBar;
    public final RangeSeekBar seekbarLevels;
    public final RangeSeekBar monoFineTuneBar;
    public final RangeSeekBar tuningBar;
    public final RangeSeekBar leftVolumeSeekBar;
    public final RangeSeekBar applyButtonLeft;
    public final RangeSeekBar leftVolumeBar;
    public final RangeSeekBar rightVolumeSeekBar;
    public final RangeSeekBar applyButtonRight;
    public final RangeSeekBar rightVolumeBar;
    public final RangeSeekBar leftFineSeekBar;
    public final RangeSeekBar seekbarLevelsLeft;
    public final RangeSeekBar rightFineSeekBar;
    public final RangeSeekBar seekbarLevelsRight;
    public final RangeSeekBar rightFineTuneBar;
    public final View leftVolumeGroup;
    public final View leftVolumeBoostBar;
    public final TextView leftVolumeValue;
    public final TextView leftVolumeBoostText;
    public final View rightVolumeGroup;
    public final View rightVolumeBoostBar;
    public final TextView rightVolumeValue;
    public final TextView rightVolumeBoostText;
    public final View leftFineTuneGroup;
    public final View leftTuningBar;
    public final TextView leftFineTuneValue;
    public final TextView leftTuningText;
    public final View seekBarGroup;
    public final View textTuningLeft;
    public final TextView valueText;
    public final TextView textTuningRight;

    /**
     * Every lookup is findViewById on the root, so an id missing from the layout leaves its field,
     * and every alias of that field, null.
     */
    private EqualizerLayoutBinding(LinearLayout root) {
        this.root = root;
        this.monoLayout = root.findViewById(R.id.monoLayout);
        this.monoModeLayout = monoLayout;
        this.stereoLayout = root.findViewById(R.id.stereoLayout);
        this.stereoModeLayout = stereoLayout;
        this.monoButton = root.findViewById(R.id.monoButton);
        this.btnBalance = monoButton;
        this.stereoButton = root.findViewById(R.id.stereoButton);
        this.btnHomeLR = stereoButton;
        this.headerAllChannels = root.findViewById(R.id.headerAllChannels);
        this.monoVolumeSeekBar = root.findViewById(R.id.monoVolumeSeekBar);
        // The mono volume slider has three extra names, not one: applyButton, monoVolumeBar and
        // volumeBoostBar all hold the monoVolumeSeekBar instance. There is a single mono volume
        // slider, however many names are used.
        this.applyButton = monoVolumeSeekBar;
        this.monoVolumeBar = monoVolumeSeekBar;
        this.volumeBoostBar = monoVolumeSeekBar;
        this.monoFineSeekBar = root.findViewById(R.id.monoFineSeekBar);
        // In the same way, seekbarLevels, monoFineTuneBar and tuningBar are all the
        // monoFineSeekBar instance.
        this.seekbarLevels = monoFineSeekBar;
        this.monoFineTuneBar = monoFineSeekBar;
        this.tuningBar = monoFineSeekBar;
        this.leftVolumeSeekBar = root.findViewById(R.id.leftVolumeSeekBar);
        // Each ear's volume slider gets two extra names. The fine-tune sliders are not symmetric:
        // the left one has only seekbarLevelsLeft, while the right one has both seekbarLevelsRight
        // and rightFineTuneBar.
        this.applyButtonLeft = leftVolumeSeekBar;
        this.leftVolumeBar = leftVolumeSeekBar;
        this.rightVolumeSeekBar = root.findViewById(R.id.rightVolumeSeekBar);
        this.applyButtonRight = rightVolumeSeekBar;
        this.rightVolumeBar = rightVolumeSeekBar;
        this.leftFineSeekBar = root.findViewById(R.id.leftFineSeekBar);
        this.seekbarLevelsLeft = leftFineSeekBar;
        this.rightFineSeekBar = root.findViewById(R.id.rightFineSeekBar);
        this.seekbarLevelsRight = rightFineSeekBar;
        this.rightFineTuneBar = rightFineSeekBar;
        this.leftVolumeGroup = root.findViewById(R.id.leftVolumeGroup);
        // leftVolumeBoostBar and rightVolumeBoostBar hold the group containers, typed as View, not
        // the sliders. leftVolumeBoostText and rightVolumeBoostText hold the matching value
        // labels.
        this.leftVolumeBoostBar = leftVolumeGroup;
        this.leftVolumeValue = root.findViewById(R.id.leftVolumeValue);
        this.leftVolumeBoostText = leftVolumeValue;
        this.rightVolumeGroup = root.findViewById(R.id.rightVolumeGroup);
        this.rightVolumeBoostBar = rightVolumeGroup;
        this.rightVolumeValue = root.findViewById(R.id.rightVolumeValue);
        this.rightVolumeBoostText = rightVolumeValue;
        this.leftFineTuneGroup = root.findViewById(R.id.leftFineTuneGroup);
        // leftTuningBar is also the left fine-tune group container, and leftTuningText is its
        // value label.
        this.leftTuningBar = leftFineTuneGroup;
        this.leftFineTuneValue = root.findViewById(R.id.leftFineTuneValue);
        this.leftTuningText = leftFineTuneValue;
        // The right fine-tune group is stored as seekBarGroup and its label as valueText.
        // textTuningLeft holds the right-ear group and textTuningRight holds the right-ear label,
        // whatever their names suggest.
        this.seekBarGroup = root.findViewById(R.id.rightFineTuneGroup);
        this.textTuningLeft = seekBarGroup;
        this.valueText = root.findViewById(R.id.rightFineTuneValue);
        this.textTuningRight = valueText;
    }

    public static EqualizerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // There is no attach option: the view is never added to parent here, and parent only
        // supplies layout parameters to the inflater. The cast throws if the layout root is not a
        // LinearLayout.
        return new EqualizerLayoutBinding((LinearLayout) inflater.inflate(R.layout.fragment_volume, parent, false));
    }
}
