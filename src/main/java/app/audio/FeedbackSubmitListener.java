/*
 * Handles the rating submit click. It saves the rating bar's value in preferences, then branches
 * on that value. At or above REVIEW_RATING_THRESHOLD (4), it enables Play Core's dialog wrapper
 * activity and asks a ReviewManager for a review flow, whose result ReviewFlowListener handles.
 * Below the threshold, it shows the low-rating dialog. The dialog it holds is dismissed in both
 * cases.
 */
package app.audio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RatingBar;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.main.amihear.R;

import kotlin.jvm.internal.Ref;
import app.task.PackageComponents;

public final class FeedbackSubmitListener implements View.OnClickListener {
    public final SharedPreferences prefs;
    public final Activity activity;
    public final RatingBar ratingBar;
    public final AlertDialog dialog;

    public FeedbackSubmitListener(SharedPreferences prefs, Activity activity, RatingBar ratingBar, AlertDialog dialog) {
        this.prefs = prefs;
        this.activity = activity;
        this.ratingBar = ratingBar;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        prefs.edit().putFloat(activity.getString(R.string.pRating), ratingBar.getRating()).apply();
        float rating = ratingBar.getRating();
        // The rating is a float compared to 4, so 3.5 takes the low-rating branch and 4.0 takes
        // the review branch.
        if (rating >= Constants.REVIEW_RATING_THRESHOLD) {
            // enables the hidden dialog activity of the Play Core library
            PackageComponents.setEnabledState(activity.getPackageManager(),
                    new ComponentName(activity.getPackageName(),
                            "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED);

            Context applicationContext = activity.getApplicationContext();
            // Falls back to the activity itself when no application context is available.
            Context context = applicationContext == null ? activity : applicationContext;
            ReviewManager manager = ReviewManagerFactory.create(context);
            // Without the Play Store app the request fails and no review is shown.
            Task<ReviewInfo> request = manager.requestReviewFlow();
            Ref.ObjectRef resultHolder = new Ref.ObjectRef<>();
            // The holder is filled with the ReviewInfo only after the request completes, and null
            // is passed as the follow-up callback.
            ReviewFlowListener listener = new ReviewFlowListener(resultHolder, manager, activity, null);
            request.addOnCompleteListener(listener);
        }
        else {
            RatingSurvey.actions.showLowRatingDialog(activity);
        }
        // Runs right after the review request starts, without waiting for it, because the request
        // finishes asynchronously.
        dialog.dismiss();
    }
}
