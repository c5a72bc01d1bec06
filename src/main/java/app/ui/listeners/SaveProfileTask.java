/*
 * One Runnable serving two save paths, chosen by mode, where the meaning of extra depends on that
 * mode. Mode 0 is posted to the UI thread by SaveProfileRunner and treats extra as
 * SharedPreferences. It shows a toast, applies the hearing test, stores its name as the current
 * profile and saves the selection. Any other mode is run on the disk executor by
 * OverwriteConfirmListener and treats extra as the replacement HearingTest. It deletes the old
 * row, inserts the new one and reports back through onProfileSaved.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.clarity.HearingProfileFragment;
import app.selection.SelectionMode;

import com.main.amihear.R;
import com.main.amihear.database.AdvancedHearingAidDatabase;
import com.main.amihear.ui.activities.HearingGraphResultActivity;

import app.profile.dao.ProfileDaoBase;
import app.profile.dao.UserProfileDaoImpl;

import kotlin.jvm.internal.Intrinsics;

import app.model.HearingTest;

public final class SaveProfileTask implements Runnable {
    public final Object extra;
    public final int mode;
    public final HearingTest profile;
    public final HearingGraphResultActivity activity;

    public SaveProfileTask(HearingGraphResultActivity activity, HearingTest profile,
                           Object extra, int mode) {
        // The caller must pair mode and extra correctly; a mismatch fails with ClassCastException
        // at the cast in run().
        this.mode = mode;
        this.activity = activity;
        this.profile = profile;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0:
                {
                    Context context = this.activity;
                    HearingTest newProfile = this.profile;
                    SharedPreferences prefs = (SharedPreferences) this.extra;
                    int clinit = HearingGraphResultActivity.clinitTrigger;
                    Intrinsics.checkNotNullParameter(context, "this$0");
                    Intrinsics.checkNotNullParameter(newProfile, "$newProfile");
                    Intrinsics.checkNotNullParameter(prefs, "$prefs");
                    String message = context.getString(R.string.saveHearingTestMsg);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.saveHearingTestMsg)");
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context, message, 0).show();
                    app.utils.MathUtils.applyHearingTest(newProfile);
                    // apply() writes the preference asynchronously, so the new current profile is
                    // visible in memory at once but may reach disk later.
                    prefs.edit().putString(context.getString(R.string.current_profile), newProfile.name).apply();
                    // The hearing test becomes the source of the amplifier's equalization.
                    HearingProfileFragment.SelectionHelper.saveSelection(context, SelectionMode.HearingTest);
                    return;
                }
            default:
                {
                    HearingGraphResultActivity activity = this.activity;
                    HearingTest oldProfile = this.profile;
                    HearingTest newProfile = (HearingTest) this.extra;
                    int clinit = HearingGraphResultActivity.clinitTrigger;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(oldProfile, "$oldProfile");
                    Intrinsics.checkNotNullParameter(newProfile, "$newProfile");
                    AdvancedHearingAidDatabase database = activity.database;
                    // Throws if the activity has no database, before any row is touched. The old
                    // row is deleted before the new one is inserted, so the new profile is written
                    // only after the old one is removed.
                    Intrinsics.checkNotNull(database);
                    ((UserProfileDaoImpl) database.userDao()).delete(oldProfile);
                    AdvancedHearingAidDatabase currentDatabase = activity.database;
                    Intrinsics.checkNotNull(currentDatabase);
                    ProfileDaoBase profileDao = currentDatabase.userDao();
                    HearingTest[] profiles = {newProfile};
                    ((UserProfileDaoImpl) profileDao).insert(profiles);
                    // Runs on the disk executor thread, not the UI thread.
                    activity.onProfileSaved(newProfile);
                    return;
                }
        }
    }
}
