/*
 * Opens a screen when a settings preference is clicked: type 0 starts PrivacyActivity and any
 * other type starts TutorialActivity, each through an explicit Intent built from the hosting
 * activity. Returning true tells the preference framework the click was handled.
 */
package app.ui;

import android.content.Intent;

import androidx.preference.Preference;

import com.main.amihear.onboarding.TutorialActivity;
import com.main.amihear.ui.activities.PrivacyActivity;

public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment.SettingsPreferenceFragment fragment;
    public final int type;

    public PreferenceClickListener(final SettingsFragment.SettingsPreferenceFragment fragment, final int n) {
        this.type = n;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        switch (this.type) {
            case 0: {
                final SettingsFragment.SettingsPreferenceFragment fragment = this.fragment;
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity.
                fragment.startActivity(new Intent(fragment.requireActivity(), PrivacyActivity.class));
                return true;
            }
            default: {
                final SettingsFragment.SettingsPreferenceFragment fragment2 = this.fragment;
                fragment2.startActivity(new Intent(fragment2.requireActivity(), TutorialActivity.class));
                return true;
            }
        }
    }
}
