/*
 * Drives the sound-settings screen: three mode options (indoor, outdoor, TV) and a noise-reduction
 * slider, backed by one SharedPreferences file and applied through AudioEngine. On each resume it
 * refreshes isPremium, lets setupButtons pick a mode and apply it through setMode, then re-sends
 * the noise level and sets the slider state from the stored mode. setMode writes player_mode,
 * recolors the options, sends the mode's settings to AudioEngine and swaps the slider between a
 * live listener and ModeWarningListener. The binding lives from onCreateView to onDestroyView, and
 * preferences is set in onViewCreated before onResume first reads it.
 */
package app.sound;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jaygoo.widget.RangeSeekBar;
import com.main.amihear.R;
import com.main.amihear.ui.activities.PaywallActivity;
import com.main.audiotool.AudioEngine;

import java.util.LinkedHashMap;
import java.util.Objects;

import app.audio.Constants;
import app.task.AppConfig;
import app.ui.binding.SoundSettingsBinding;
import com.jaygoo.widget.OnRangeChangedListener;

public final class SoundPlayerFragment extends Fragment {
   public final String TAG = "SoundPlayerFragment";
   /**
    * Holds a color resource id, not a resolved color; each use passes it through
    * ContextCompat.getColor.
    */
   public final int disabledColorRes;
   /**
    * Set in onCreateView and nulled in onDestroyView; every method here reaches views through it,
    * so they must only run while the view exists.
    */
   public SoundSettingsBinding binding;
   /**
    * Refreshed on each onResume; the non-premium click handlers and ModeWarningListener read it
    * when they run, not when they are created.
    */
   public boolean isPremium;
   /**
    * Assigned in onViewCreated and read by onResume, setMode and the slider listener.
    */
   public SharedPreferences preferences;
   public LinkedHashMap cache;

   public SoundPlayerFragment() {
      this.cache = new LinkedHashMap();
      this.disabledColorRes = R.color.grey_disabled;
   }

   // Highlights the option of the given mode; in the no-premium mode all options are highlighted
   public final void applyModeColors(String mode) {
      // Each branch colors the icon filter, label text and indicator background of all three
      // options; a mode matching none of the four strings, null included, leaves every color as it
      // was.
      if (Objects.equals(mode, this.getString(R.string.indoor))) {
         this.requireActivity().runOnUiThread(() -> { });
         this.binding.indoorIcon.setColorFilter(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
         this.binding.indoorLabel.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
         this.binding.indoorIndicator.setBackgroundColor(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
         this.binding.outdoorIcon.setColorFilter(ContextCompat.getColor(this.requireContext(), this.disabledColorRes));
         this.binding.outdoorLabel.setTextColor(ContextCompat.getColor(this.requireContext(), this.disabledColorRes));
         this.binding.outdoorIndicator.setBackgroundColor(ContextCompat.getColor(this.requireContext(), this.disabledColorRes));
         this.binding.tvIcon.setColorFilter(ContextCompat.getColor(this.requireContext(), this.disabledColorRes));
         this.binding.tvLabel.setTextColor(ContextCompat.getColor(this.requireContext(), this.disabledColorRes));
         this.binding.tvIndicator.setBackgroundColor(ContextCompat.getColor(this.requireContext(), this.disabledColorRes));
      } else if (Objects.equals(mode, this.getString(R.string.outdoor))) {
         this.requireActivity().runOnUiThread(() -> { });
         this.binding.indoorIcon.setColorFilter(ContextCompat.getColor(this.requireContext(), this.disabledColorRes));
         this.binding.indoorLabel.setTextColor(ContextCompat.getColor(this.requireContext(), this.disabledColorRes));
         this.binding.indoorIndicator.setBackgroundColor(ContextCompat.getColor(this.requireContext(), this.disabledColorRes));
         this.binding.outdoorIcon.setColorFilter(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
         this.binding.outdoorLabel.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
         this.binding.outdoorIndicator.setBackgroundColor(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
         this.binding.tvIcon.setColorFilter(ContextCompat.getColor(this.requireContext(), this.disabledColorRes));
         this.binding.tvLabel.setTextColor(ContextCompat.getColor(this.requireContext(), this.disabledColorRes));
         this.binding.tvIndicator.setBackgroundColor(ContextCompat.getColor(this.requireContext(), this.disabledColorRes));
      } else if (Objects.equals(mode, this.getString(R.string.tv))) {
         this.requireActivity().runOnUiThread(() -> { });
         this.binding.indoorIcon.setColorFilter(ContextCompat.getColor(this.requireContext(), this.disabledColorRes));
         this.binding.indoorLabel.setTextColor(ContextCompat.getColor(this.requireContext(), this.disabledColorRes));
         this.binding.indoorIndicator.setBackgroundColor(ContextCompat.getColor(this.requireContext(), this.disabledColorRes));
         this.binding.outdoorIcon.setColorFilter(ContextCompat.getColor(this.requireContext(), this.disabledColorRes));
         this.binding.outdoorLabel.setTextColor(ContextCompat.getColor(this.requireContext(), this.disabledColorRes));
         this.binding.outdoorIndicator.setBackgroundColor(ContextCompat.getColor(this.requireContext(), this.disabledColorRes));
         this.binding.tvIcon.setColorFilter(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
         this.binding.tvLabel.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
         this.binding.tvIndicator.setBackgroundColor(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
      } else if (Objects.equals(mode, this.getString(R.string.pNoPremiumMode))) {
         this.requireActivity().runOnUiThread(() -> { });
         this.binding.indoorIcon.setColorFilter(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
         this.binding.indoorLabel.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
         this.binding.indoorIndicator.setBackgroundColor(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
         this.binding.outdoorIcon.setColorFilter(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
         this.binding.outdoorLabel.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
         this.binding.outdoorIndicator.setBackgroundColor(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
         this.binding.tvIcon.setColorFilter(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
         this.binding.tvLabel.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
         this.binding.tvIndicator.setBackgroundColor(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Setup that touches views, such as the listeners attached by setupButtons and
      // updateSliderState, happens later in onResume through this binding.
      this.binding = SoundSettingsBinding.inflate(inflater, container);
      return this.binding.root;
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Dropping the reference lets the destroyed view hierarchy be released; it stays null until
      // the next onCreateView.
      this.binding = null;
      this.cache.clear();
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Re-evaluated on every resume, so a user coming back from PaywallActivity gets buttons and
      // slider rebuilt against the fresh value.
      this.isPremium = AppConfig.isPremiumUser(this);
      // setupButtons calls setMode, which stores player_mode, sends the mode to AudioEngine and
      // sets the slider; the lines below then overwrite the noise settings with resume's own
      // values.
      this.setupButtons();
      int noiseIndex;
      if (this.isPremium) {
         // Premium users get their stored level, or Constants.MAX_DB_OFFSET when none was stored.
         noiseIndex = this.preferences.getInt(this.getString(R.string.player_noise_reduction_level), Constants.MAX_DB_OFFSET);
      } else {
         // Non-premium users always get level 10, whatever is stored.
         noiseIndex = 10;
      }

      // TV mode keeps noise reduction and the slider off, as setMode left them.
      boolean tvMode = this.isPremium && Objects.equals(this.preferences.getString(this.getString(R.string.player_mode), null), this.getString(R.string.tv));
      // For a non-premium user tvMode is false, so this sends (true, 10), overriding the (false,
      // stored level) that setMode just sent for the no-premium mode; in TV mode it sends false
      // with the stored level.
      AudioEngine.geshjeuntger(!tvMode, (short) noiseIndex);
      this.binding.noiseSeekBar.setIndicatorTextDecimalFormat("0");
      this.binding.noiseSeekBar.setProgress(noiseIndex);
      // Enabled only for premium users outside TV mode; otherwise the slider gets
      // ModeWarningListener, which puts the thumb back on release.
      this.updateSliderState(this.isPremium && !tvMode);
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      // Mode 0 is Context.MODE_PRIVATE. The fragment lifecycle runs onViewCreated before onResume,
      // so preferences is ready when onResume and setMode read it.
      this.preferences = this.requireActivity().getSharedPreferences(this.getString(R.string.app_mode), 0);
      this.binding.infoButton.setOnClickListener(v ->
            AppConfig.showInfoDialog(this.requireContext(), this.getString(R.string.tvSoundMsg)));
   }

   /**
    * Recolors the noise label and slider and replaces the slider's listener, so repeated calls
    * leave exactly one listener active.
    */
   public final void updateSliderState(boolean isEnabled) {
      if (isEnabled) {
         this.binding.noiseLabel.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.colorNormalText));
         this.binding.noiseSeekBar.setProgressColor(ContextCompat.getColor(this.requireContext(), R.color.colorMain));
         // Requests a redraw so the new progress color appears.
         this.binding.noiseSeekBar.invalidate();
         this.binding.noiseSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            // Touch started
            @Override
            public final void onStartTrackingTouch(RangeSeekBar view) {
            }

            // Value changed: apply the noise reduction level and store it
            @Override
            public final void onRangeChanged(RangeSeekBar view, float value) {
               // Truncated toward zero, so a drag value of 7.9 applies and stores 7.
               int level = (int) value;
               // The first argument is always true here because this listener is only installed
               // when the slider is enabled.
               AudioEngine.geshjeuntger(true, (short) level);
               // Written on every change rather than on release, so the stored level matches the
               // last value sent to AudioEngine; setMode and onResume read it back.
               SoundPlayerFragment.this.preferences.edit()
                     .putInt(SoundPlayerFragment.this.getString(R.string.player_noise_reduction_level), level)
                     .apply();
            }

            // Touch stopped
            @Override
            public final void onStopTrackingTouch(RangeSeekBar view) {
            }
         });
      } else {
         this.binding.noiseLabel.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.colorUnSelectedText));
         this.binding.noiseSeekBar.setProgressColor(ContextCompat.getColor(this.requireContext(), R.color.colorUnSelectedText));
         this.binding.noiseSeekBar.invalidate();
         // When touched, the warning listener shows the TV-mode dialog or opens the paywall,
         // depending on isPremium at that moment.
         this.binding.noiseSeekBar.setOnRangeChangedListener(new ModeWarningListener(this));
      }
   }

   /**
    * Stores the mode first, so onResume's later TV check sees it, then recolors and configures
    * AudioEngine.
    */
   public final void setMode(String currentMode) {
      this.preferences.edit().putString(this.requireActivity().getString(R.string.player_mode), currentMode).apply();
      this.applyModeColors(currentMode);
      // The level the slider writes. It falls back to Constants.MAX_DB_OFFSET when absent and is
      // then cast to short.
      short noiseLevel = (short) this.preferences.getInt(
            this.requireContext().getString(R.string.player_noise_reduction_level), Constants.MAX_DB_OFFSET);
      // Indoor sends homhjeunhor 0 with noise on, glaciglhjeuni on and glabrhjeungen off; outdoor
      // sends 1 with all three on; TV and the no-premium mode send 2 with all three off and
      // disable the slider. An unmatched string is still stored but changes neither colors nor
      // engine.
      if (Objects.equals(currentMode, this.getString(R.string.indoor))) {
         AudioEngine.homhjeunhor((short) 0);
         AudioEngine.geshjeuntger(true, noiseLevel);
         AudioEngine.glaciglhjeuni(true);
         AudioEngine.glabrhjeungen(false);
         this.updateSliderState(true);
      } else if (Objects.equals(currentMode, this.getString(R.string.outdoor))) {
         AudioEngine.homhjeunhor((short) 1);
         AudioEngine.geshjeuntger(true, noiseLevel);
         AudioEngine.glaciglhjeuni(true);
         AudioEngine.glabrhjeungen(true);
         this.updateSliderState(true);
      } else if (Objects.equals(currentMode, this.getString(R.string.tv))) {
         AudioEngine.homhjeunhor((short) 2);
         AudioEngine.geshjeuntger(false, noiseLevel);
         AudioEngine.glaciglhjeuni(false);
         AudioEngine.glabrhjeungen(false);
         this.updateSliderState(false);
      } else if (Objects.equals(currentMode, this.getString(R.string.pNoPremiumMode))) {
         AudioEngine.homhjeunhor((short) 2);
         AudioEngine.geshjeuntger(false, noiseLevel);
         AudioEngine.glaciglhjeuni(false);
         AudioEngine.glabrhjeungen(false);
         this.updateSliderState(false);
      }
   }

   /**
    * Runs on every onResume and replaces the click listeners of all three options.
    */
   public final void setupButtons() {
      this.binding.indoorOption.setClickable(true);
      this.binding.outdoorOption.setClickable(true);
      this.binding.tvOption.setClickable(true);
      if (this.isPremium) {
         // Falls back to indoor when no mode has been stored, or when the last one stored was the
         // no-premium mode.
         String currentMode = this.preferences.getString(this.getString(R.string.player_mode), this.getString(R.string.indoor));
         if (Objects.equals(currentMode, this.getString(R.string.pNoPremiumMode))) currentMode = this.getString(R.string.indoor);
         this.applyModeColors(currentMode);
         // Stores the resolved mode, so a stored no-premium mode mapped back to indoor is
         // overwritten by indoor.
         this.setMode(currentMode);
         // Premium handlers switch mode directly, with no paywall check.
         this.binding.indoorOption.setOnClickListener(v -> this.setMode(this.getString(R.string.indoor)));
         this.binding.outdoorOption.setOnClickListener(v -> this.setMode(this.getString(R.string.outdoor)));
         this.binding.tvOption.setOnClickListener(v -> this.setMode(this.getString(R.string.tv)));
      } else {
         this.applyModeColors(this.getString(R.string.pNoPremiumMode));
         // This also stores pNoPremiumMode as player_mode; a later premium resume maps it back to
         // indoor.
         this.setMode(this.getString(R.string.pNoPremiumMode));
         // isPremium is read at click time; while it is false, each option opens PaywallActivity
         // instead of changing mode.
         this.binding.indoorOption.setOnClickListener(v -> {
            if (!this.isPremium) {
               this.startActivity(new Intent(this.requireActivity(), PaywallActivity.class));
            } else {
               this.setMode(this.getString(R.string.indoor));
            }
         });
         this.binding.outdoorOption.setOnClickListener(v -> {
            if (!this.isPremium) {
               this.startActivity(new Intent(this.requireActivity(), PaywallActivity.class));
            } else {
               this.setMode(this.getString(R.string.outdoor));
            }
         });
         this.binding.tvOption.setOnClickListener(v -> {
            if (!this.isPremium) {
               this.startActivity(new Intent(this.requireActivity(), PaywallActivity.class));
            } else {
               this.setMode(this.getString(R.string.tv));
            }
         });
      }
   }
}
