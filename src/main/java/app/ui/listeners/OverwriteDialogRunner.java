/*
 * Builds and shows the yes/no dialog that asks before a saved hearing test is overwritten.
 * OverwriteDialogScheduler posts it to the UI thread. Yes hands all four values to
 * OverwriteConfirmListener. No uses the shared DISMISS_PLAIN listener, which closes only this
 * dialog and leaves the parent dialog open.
 */
package app.ui.listeners;

import androidx.appcompat.app.AlertDialog;

import com.main.amihear.R;
import com.main.amihear.ui.activities.HearingGraphResultActivity;

import kotlin.jvm.internal.Intrinsics;

import app.model.HearingTest;

public final class OverwriteDialogRunner implements Runnable {
    public final AlertDialog alertDialog;
    public final HearingTest newProfile;
    public final HearingGraphResultActivity activity;
    public final HearingTest oldProfile;

    public OverwriteDialogRunner(HearingGraphResultActivity activity,
                                 HearingTest newProfile, HearingTest oldProfile, AlertDialog alertDialog) {
        this.activity = activity;
        this.newProfile = newProfile;
        this.oldProfile = oldProfile;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void run() {
        int clinit = HearingGraphResultActivity.clinitTrigger;
        // oldProfile is not checked here; OverwriteConfirmListener checks it when Yes is clicked.
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        Intrinsics.checkNotNullParameter(this.newProfile, "$newProfile");
        Intrinsics.checkNotNullParameter(this.alertDialog, "$alertDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        String message = this.activity.getString(R.string.overwriteHearingTest);
        builder.setMessage(message);
        // The argument order differs from this class's constructor: the parent dialog comes first,
        // and the old profile comes before the new one.
        builder.setPositiveButton(this.activity.getString(R.string.yes), new OverwriteConfirmListener(this.alertDialog, this.activity, this.oldProfile, this.newProfile));
        builder.setNegativeButton(this.activity.getString(R.string.no), DialogDismissListener.DISMISS_PLAIN);
        builder.create().show();
    }
}
