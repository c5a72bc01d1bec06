package app.sound;

import android.content.Intent;

import com.jaygoo.widget.RangeSeekBar;
import com.main.amihear.R;
import com.main.amihear.ui.activities.PaywallActivity;

import app.task.AppConfig;
import com.jaygoo.widget.OnRangeChangedListener;

// Used while noise reduction can't be changed: warns (or opens the paywall) and snaps the slider back
public final class ModeWarningListener implements OnRangeChangedListener {
    public final SoundPlayerFragment fragment;
    /**
     * Set when the touch starts and written back when it stops, so the slider returns to where the
     * drag began.
     */
    private float savedProgress;

    public ModeWarningListener(SoundPlayerFragment fragment) {
        this.fragment = fragment;
    }

    // Touch started
    @Override
    public final void onStartTrackingTouch(RangeSeekBar view) {
        savedProgress = view.getLeftSeekBar().getProgress();
        // Premium users get here only in modes that disable the slider, so they see the warning.
        // Others are sent to the paywall.
        if (fragment.isPremium) {
            AppConfig.showDialog(fragment.requireContext(),
                    fragment.getString(R.string.tvModeWarningTitle),
                    fragment.getString(R.string.tvModeWarningMsg));
        } else {
            fragment.startActivity(new Intent(fragment.requireActivity(), PaywallActivity.class));
        }
    }

    // Value changed
    @Override
    public final void onRangeChanged(RangeSeekBar view, float value) {
    }

    // Touch stopped
    @Override
    public final void onStopTrackingTouch(RangeSeekBar view) {
        // Restore the progress saved when the touch started
        view.setProgress(savedProgress);
    }
}
