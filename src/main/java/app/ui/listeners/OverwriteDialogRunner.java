package app.ui.listeners;

import androidx.appcompat.app.d_2;

import com.main.amihear.R;
import com.main.amihear.ui.activities.HearingGraphResultActivity;

import intrinsics.Intrinsics;

import profiles.HearingTest;

/**
 * Builds and shows the overwrite confirmation. It must run on the UI thread.
 */
public final class OverwriteDialogRunner implements Runnable {
    public final d_2 alertDialog;
    public final HearingTest newProfile;
    public final HearingGraphResultActivity activity;
    public final HearingTest oldProfile;

    public OverwriteDialogRunner(HearingGraphResultActivity activity,
                                 HearingTest newProfile, HearingTest oldProfile, d_2 alertDialog) {
        this.activity = activity;
        this.newProfile = newProfile;
        this.oldProfile = oldProfile;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void run() {
        int clinit = HearingGraphResultActivity.clinitTrigger;
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        Intrinsics.checkNotNullParameter(this.newProfile, "$newProfile");
        Intrinsics.checkNotNullParameter(this.alertDialog, "$alertDialog");
        d_2.a_2 builder = new d_2.a_2(this.activity);
        String message = this.activity.getString(R.string.overwriteHearingTest);
        builder.a.f = message;
        // "Yes" replaces the profile and closes both dialogs and the activity.
        builder.c(this.activity.getString(R.string.yes), new OverwriteConfirmListener(this.alertDialog, this.activity, this.oldProfile, this.newProfile));
        // "No" closes only this prompt; alertDialog stays open.
        builder.b(this.activity.getString(R.string.no), DialogDismissListener.DISMISS_PLAIN);
        builder.a().show();
    }
}
