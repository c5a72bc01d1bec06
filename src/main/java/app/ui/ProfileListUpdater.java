/*
 * UI-thread runnable with two actions on a HearingTestFragment. Action 0 shows either the profile
 * controls and graph or the empty view, depending on whether profiles is empty, then sets a new
 * spinner adapter over that list and selects the profile whose name matches the current-profile
 * preference. Any other action shows a short toast and calls loadTestResults.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.AdapterView;
import android.widget.Toast;

import adapters.ProfileSpinnerAdapter;

import app.ui.binding.HearingTestBinding;

import com.main.amihear.R;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileListUpdater implements Runnable {
   public final int action;
   public final HearingTestFragment fragment;

   public ProfileListUpdater(HearingTestFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      int action = this.action;
      int selection = 0;
      switch(action) {
      case 0: {
         HearingTestFragment fragment = this.fragment;
         HearingTestFragment.ProfileLabels resolver = HearingTestFragment.resolver;
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         // With no profiles, the label, the edit and delete buttons and the graph are hidden (8 is
         // View.GONE) and the empty view is shown (0 is View.VISIBLE); the else branch reverses
         // each of these five settings.
         if (fragment.profiles.size() == 0) {
            HearingTestBinding binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.profileLabel.setVisibility(8);
            binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.editButton.setVisibility(8);
            binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.deleteButton.setVisibility(8);
            binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.graphLayout.setVisibility(8);
            binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.emptyView.setVisibility(0);
         } else {
            HearingTestBinding binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.profileLabel.setVisibility(0);
            binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.editButton.setVisibility(0);
            binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.deleteButton.setVisibility(0);
            binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.graphLayout.setVisibility(0);
            binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.emptyView.setVisibility(8);
         }

         // A new adapter is created on every run so the spinner shows the list as it is now.
         fragment.profileAdapter = new ProfileSpinnerAdapter(fragment.requireContext(), fragment.profiles);
         HearingTestBinding binding = fragment.binding;
         Intrinsics.checkNotNull(binding);
         binding.profileSpinner.setAdapter(fragment.profileAdapter);
         SharedPreferences preferences = fragment.preferences;
         Intrinsics.checkNotNull(preferences);
         // The preference key is the current_profile string resource; a missing entry yields an
         // empty string, which is kept in noValueText for the match below.
         String currentProfile = preferences.getString(fragment.getString(R.string.current_profile), "");
         Intrinsics.checkNotNull(currentProfile);
         fragment.noValueText = currentProfile;
         HearingTestBinding spinnerBinding = fragment.binding;
         Intrinsics.checkNotNull(spinnerBinding);
         AdapterView spinner = spinnerBinding.profileSpinner;
         int size = fragment.profiles.size();
         // select the stored current profile, or the first one
         for (int i = 0; i < size; i++) {
            // Example: names A, B, C with stored name B select index 1; if no name matches,
            // selection stays at 0.
            if (Intrinsics.areEqual(fragment.noValueText, fragment.profiles.get(i).name)) {
               selection = i;
               break;
            }
         }
         spinner.setSelection(selection);
         return;
      }
      default: {
         HearingTestFragment fragment = this.fragment;
         HearingTestFragment.ProfileLabels resolver = HearingTestFragment.resolver;
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         // A duration of 0 is Toast.LENGTH_SHORT.
         Toast.makeText(fragment.requireContext(), fragment.getString(R.string.deleteHearingTestMsg), 0).show();
         fragment.loadTestResults();
         return;
      }
      }
   }
}
