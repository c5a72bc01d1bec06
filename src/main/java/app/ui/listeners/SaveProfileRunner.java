/*
 * Hands the saving of a new hearing test to the UI thread. run() checks its three values and posts
 * a SaveProfileTask in mode 0 through runOnUiThread, passing the preferences as its extra value.
 */
package app.ui.listeners;

import android.content.SharedPreferences;

import com.main.amihear.ui.activities.HearingGraphResultActivity;

import kotlin.jvm.internal.Intrinsics;

import app.model.HearingTest;

public final class SaveProfileRunner implements Runnable {
    public final HearingGraphResultActivity activity;
    public final HearingTest newProfile;
    public final SharedPreferences prefs;

    public SaveProfileRunner(HearingGraphResultActivity activity, HearingTest newProfile,
                             SharedPreferences prefs) {
        this.activity = activity;
        this.newProfile = newProfile;
        this.prefs = prefs;
    }

    @Override
    public final void run() {
        int clinit = HearingGraphResultActivity.clinitTrigger;
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        Intrinsics.checkNotNullParameter(this.newProfile, "$newProfile");
        Intrinsics.checkNotNullParameter(this.prefs, "$prefs");
        // Mode 0 shows a Toast, so the task must run on the UI thread.
        this.activity.runOnUiThread(new SaveProfileTask(this.activity, this.newProfile, this.prefs, 0));
    }
}
