/*
 * Moves the overwrite prompt onto the UI thread. run() may be called from any thread; it only
 * posts an OverwriteDialogRunner through runOnUiThread, passing its four values in the same order.
 * When already on the UI thread, runOnUiThread runs the runner at once instead of queuing it.
 */
package app.ui.listeners;

import androidx.appcompat.app.AlertDialog;

import com.main.amihear.ui.activities.HearingGraphResultActivity;

import kotlin.jvm.internal.Intrinsics;

import app.model.HearingTest;

public final class OverwriteDialogScheduler implements Runnable {
    public final AlertDialog alertDialog;
    public final HearingTest newProfile;
    public final HearingGraphResultActivity activity;
    public final HearingTest oldProfile;

    public OverwriteDialogScheduler(HearingGraphResultActivity activity,
                                    HearingTest newProfile, HearingTest oldProfile, AlertDialog alertDialog) {
        this.activity = activity;
        this.newProfile = newProfile;
        this.oldProfile = oldProfile;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void run() {
        int clinit = HearingGraphResultActivity.clinitTrigger;
        // These checks run on the calling thread, before anything is posted.
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        Intrinsics.checkNotNullParameter(this.newProfile, "$newProfile");
        Intrinsics.checkNotNullParameter(this.alertDialog, "$alertDialog");
        this.activity.runOnUiThread(new OverwriteDialogRunner(this.activity, this.newProfile, this.oldProfile,
                this.alertDialog));
    }
}
