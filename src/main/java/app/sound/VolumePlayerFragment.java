/*
 * Shows either a mono or a stereo set of volume controls, loads the saved boost and fine-tune
 * values from shared preferences into the seek bars, and sends them to AudioEngine. The binding is
 * created in onCreateView and the preferences in onViewCreated, so both exist by the time onResume
 * reads them. onResume first sends the stored left and right values to the engine. Then
 * applyVolumeBalance sends values again for the stored mode, so the engine ends up with that
 * mode's values. The int fields mirror the stored settings and are reloaded on each resume or mode
 * change.
 */
package app.sound;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.audio.Constants;
import app.clicks.ActionClickListener;
import app.clicks.ClickHandler;
import app.ui.binding.EqualizerLayoutBinding;

import com.main.amihear.R;
import com.main.audiotool.AudioEngine;

import java.util.LinkedHashMap;

public final class VolumePlayerFragment extends Fragment {
    /**
     * Set in onCreateView; every later method reaches its views through it, so none of them may
     * run before inflation.
     */
    public EqualizerLayoutBinding binding;
    /**
     * These mirror the stored boost and fine-tune settings, and each is reread from preferences
     * before it is passed to the engine.
     */
    public int monoVolumeBoost;
    public int leftVolumeBoost;
    public int rightVolumeBoost;
    public int monoFineTune;
    public int leftFineTune;
    public int rightFineTune;

    /**
     * Assigned in onViewCreated; onResume and applyVolumeBalance depend on it being set before
     * they run.
     */
    public SharedPreferences preferences;

    public final String tag = "VolumePlayerFragment";

    public LinkedHashMap viewCache = new LinkedHashMap();

    public static final int DEFAULT_OFFSET;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = EqualizerLayoutBinding.inflate(inflater, container);
        return this.binding.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.binding.monoVolumeSeekBar.setOnRangeChangedListener(new MonoVolumeListener(this));
        this.binding.monoFineSeekBar.setOnRangeChangedListener(new MonoFineTuneListener(this));
        this.binding.leftVolumeSeekBar.setOnRangeChangedListener(new LeftVolumeListener(this));
        this.binding.rightVolumeSeekBar.setOnRangeChangedListener(new RightVolumeListener(this));
        this.binding.leftFineSeekBar.setOnRangeChangedListener(new LeftFineTuneListener(this));
        this.binding.rightFineSeekBar.setOnRangeChangedListener(new RightFineTuneListener(this));
        // A boost key that was never saved reads as Constants.MIN_DB_OFFSET, and a fine-tune key
        // that was never saved reads as 0.
        this.monoVolumeBoost = this.preferences.getInt(this.getString(R.string.record_mono_volume_boost), Constants.MIN_DB_OFFSET);
        this.leftVolumeBoost = this.preferences.getInt(this.getString(R.string.record_left_volume_boost), Constants.MIN_DB_OFFSET);
        this.rightVolumeBoost = this.preferences.getInt(this.getString(R.string.record_right_volume_boost), Constants.MIN_DB_OFFSET);
        this.monoFineTune = this.preferences.getInt(this.getString(R.string.record_mono_fine_tune), 0);
        this.leftFineTune = this.preferences.getInt(this.getString(R.string.record_left_fine_tune), 0);
        this.rightFineTune = this.preferences.getInt(this.getString(R.string.record_right_fine_tune), 0);
        this.binding.monoVolumeSeekBar.setProgress(this.monoVolumeBoost);
        this.binding.leftVolumeSeekBar.setProgress(this.leftVolumeBoost);
        this.binding.rightVolumeSeekBar.setProgress(this.rightVolumeBoost);
        // per-channel volume boost
        AudioEngine.halhjeunhaur((short) this.leftVolumeBoost, (short) this.rightVolumeBoost);
        this.binding.monoFineSeekBar.setProgress(this.monoFineTune);
        this.binding.leftFineSeekBar.setProgress(this.leftFineTune);
        this.binding.rightFineSeekBar.setProgress(this.rightFineTune);
        // per-channel fine tune
        AudioEngine.helihemi((short) this.leftFineTune, (short) this.rightFineTune);
        // A stored balance of 1 selects stereo, and any other value (default 0) selects mono; in
        // mono this sends the mono values, replacing the left and right pair sent above.
        this.applyVolumeBalance(this.preferences.getInt(this.getString(R.string.recordVolumeBalance), 0) == 1);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Mode 0 is Context.MODE_PRIVATE; onResume runs after this call, so it finds the
        // preferences ready.
        this.preferences = this.requireContext().getSharedPreferences(this.getString(R.string.app_mode), 0);
        this.binding.stereoButton.setOnClickListener(new ActionClickListener(this, 16));
        this.binding.monoButton.setOnClickListener(new ClickHandler(this, 19));
    }

    /**
     * Switches the layouts using View.VISIBLE (0) and View.GONE (8), then sends the stored values
     * for the chosen mode. Example: with a mono boost of 5 and a mono fine tune of 2 stored, mono
     * mode calls halhjeunhaur(5, 5) and helihemi(2, 2).
     */
    public final void applyVolumeBalance(boolean stereoMode) {
        if (stereoMode) {
            this.binding.monoLayout.setVisibility(8);
            this.binding.stereoLayout.setVisibility(0);
            // Stereo saves the mode before reloading its values, while mono saves it after sending
            // them; the stored mode ends up the same either way.
            this.preferences.edit().putInt(this.getString(R.string.recordVolumeBalance), 1).apply();
            int defaultBoost = Constants.MIN_DB_OFFSET;
            // Values are reread from preferences instead of taken from the fields, so the engine
            // gets what was last saved; each one is narrowed to short for the call.
            this.leftVolumeBoost = this.preferences.getInt(this.getString(R.string.record_left_volume_boost), defaultBoost);
            this.rightVolumeBoost = this.preferences.getInt(this.getString(R.string.record_right_volume_boost), defaultBoost);
            AudioEngine.halhjeunhaur((short) this.leftVolumeBoost, (short) this.rightVolumeBoost);
            this.leftFineTune = this.preferences.getInt(this.getString(R.string.record_left_fine_tune), 0);
            this.rightFineTune = this.preferences.getInt(this.getString(R.string.record_right_fine_tune), 0);
            AudioEngine.helihemi((short) this.leftFineTune, (short) this.rightFineTune);
        } else {
            this.binding.monoLayout.setVisibility(0);
            this.binding.stereoLayout.setVisibility(8);
            this.monoVolumeBoost = this.preferences.getInt(this.getString(R.string.record_mono_volume_boost), Constants.MIN_DB_OFFSET);
            int monoBoost = this.monoVolumeBoost;
            // mono: both channels get the same values
            AudioEngine.halhjeunhaur((short) monoBoost, (short) monoBoost);
            this.monoFineTune = this.preferences.getInt(this.getString(R.string.record_mono_fine_tune), 0);
            int monoFine = this.monoFineTune;
            AudioEngine.helihemi((short) monoFine, (short) monoFine);
            this.preferences.edit().putInt(this.getString(R.string.recordVolumeBalance), 0).apply();
        }

    }

    static {
        // DEFAULT_OFFSET is fixed at 0 once the class loads.
        DEFAULT_OFFSET = 0;
    }

}
