/*
 * When the attached dialog is cancelled, reopens the rating dialog via RatingSurvey.actions with
 * this activity and false as arguments.
 */
package app.audio;

import android.app.Activity;
import android.content.DialogInterface;

public final class LowRatingDialog2CancelListener implements DialogInterface.OnCancelListener {
    public final Activity activity;

    public LowRatingDialog2CancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        RatingSurvey.actions.showRatingDialog(activity, false);
    }
}
