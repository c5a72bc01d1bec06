/*
 * Positive-button handler for the overwrite confirmation built by OverwriteDialogRunner. On click
 * it queues a SaveProfileTask in mode 1 on the disk executor, which replaces oldProfile with
 * newProfile in the database. It then dismisses both dialogs and finishes the activity.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.main.amihear.ui.activities.HearingGraphResultActivity;

import app.audio.AppExecutors;

import kotlin.jvm.internal.Intrinsics;

import app.model.HearingTest;

public final class OverwriteConfirmListener implements DialogInterface.OnClickListener {
    public final AlertDialog parentDialog;
    public final HearingTest newProfile;
    public final HearingGraphResultActivity activity;
    public final HearingTest oldProfile;

    public OverwriteConfirmListener(AlertDialog parentDialog, HearingGraphResultActivity activity,
                                    HearingTest oldProfile, HearingTest newProfile) {
        this.parentDialog = parentDialog;
        this.activity = activity;
        this.oldProfile = oldProfile;
        this.newProfile = newProfile;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AlertDialog parentDialog = this.parentDialog;
        HearingGraphResultActivity activity = this.activity;
        HearingTest oldProfile = this.oldProfile;
        HearingTest newProfile = this.newProfile;
        int clinit = HearingGraphResultActivity.clinitTrigger;
        // All four captured values must be non-null, or the click throws before anything is saved
        // or dismissed.
        Intrinsics.checkNotNullParameter(parentDialog, "$parentDialog");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(oldProfile, "$oldProfile");
        Intrinsics.checkNotNullParameter(newProfile, "$newProfile");
        dialog.dismiss();
        // The database work runs on the disk executor, so finish() below does not wait for it. The
        // task holds its own reference to the activity and calls onProfileSaved when done.
        AppExecutors.provider.getInstance().diskExecutor.execute(new SaveProfileTask(activity, oldProfile, newProfile, 1));
        dialog.dismiss();
        parentDialog.dismiss();
        activity.finish();
    }
}
