/*
 * Reacts to tab changes on the mode demo screen by matching the selected tab's label against
 * localized mode names and telling the activity to apply the mode that matches. Reselecting or
 * unselecting a tab changes nothing.
 */
package app.ui.listeners;

import com.google.android.material.tabs.TabLayout;
import com.main.amihear.R;
import com.main.amihear.ui.activities.ModeDemoActivity;

import kotlin.jvm.internal.Intrinsics;

//Tab selected/unselected
public final class ModeDemoTabListener implements TabLayout.OnTabSelectedListener {
    /**
     * Activity whose strings are used for matching and whose mode is switched.
     */
    public final ModeDemoActivity activity;

    public ModeDemoTabListener(ModeDemoActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty, so tapping the tab that is already selected does not reapply its mode.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    //Switches the demo to the mode named by the tab's text
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        CharSequence text = tab.getText();
        // Each branch compares against the current locale's string and passes that resource
        // string, not the tab text, to applyMode; a tab whose text matches none of the three,
        // including null text, does nothing.
        if(Intrinsics.areEqual(text, this.activity.getString(R.string.indoor))) {
            String modeName = this.activity.getString(R.string.indoor);
            Intrinsics.checkNotNullExpressionValue(modeName, "getString(R.string.indoor)");
            ModeDemoActivity.applyMode(this.activity, modeName);
        }
        else if(Intrinsics.areEqual(text, this.activity.getString(R.string.outdoor))) {
            String modeName = this.activity.getString(R.string.outdoor);
            Intrinsics.checkNotNullExpressionValue(modeName, "getString(R.string.outdoor)");
            ModeDemoActivity.applyMode(this.activity, modeName);
        }
        else if(Intrinsics.areEqual(text, this.activity.getString(R.string.tv))) {
            String modeName = this.activity.getString(R.string.tv);
            Intrinsics.checkNotNullExpressionValue(modeName, "getString(R.string.tv)");
            ModeDemoActivity.applyMode(this.activity, modeName);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // Only checks that tab is not null; no state is reset when a tab loses selection.
        Intrinsics.checkNotNullParameter(tab, "tab");
    }
}
