package app.audio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RatingBar;

import com.main.amihear.R;

import kotlin.jvm.internal.Ref;
import app.task.s0;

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
        // The rating is saved before branching, so both the review and the feedback paths keep it.
        prefs.edit().putFloat(activity.getString(R.string.pRating), ratingBar.getRating()).apply();
        float rating = ratingBar.getRating();
        // With a threshold of 4, a rating of 4.0 or 5.0 goes to review, and 3.5 or lower goes to
        // feedback.
        if (rating >= Constants.REVIEW_RATING_THRESHOLD) {
            // enables the hidden dialog activity of the Play Core library
            s0.p(activity.getPackageManager(),
                    new ComponentName(activity.getPackageName(),
                            "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), 1);

            Context applicationContext = activity.getApplicationContext();
            // Uses the activity itself when there is no application context.
            Context context = applicationContext == null ? activity : applicationContext;
            a1.e_2 manager = new a1.e_2(new u5.e_2(context));
            u5.e_2 service = (u5.e_2) manager.c;
            s5.f_2 logger = u5.e_2.c;
            logger.b(4, "requestInAppReview (%s)", new Object[]{service.b});
            w5.l_2 request;
            // This branch logs that the Play Store app is missing and builds the request from an
            // exception rather than a remote call.
            if (service.a == null) {
                logger.b(6, "Play Store app is either not installed or not the official version", new Object[0]);
                u5.c_2 exception = new u5.c_2();
                request = new w5.l_2<>();
                request.b(exception);
            } else {
                e.o_2 source = new e.o_2(13);
                service.a.a(new s5.i_2(service, source, source, 1));
                request = (w5.l_2) source.c;
            }
            Ref.ObjectRef resultHolder = new Ref.ObjectRef<>();
            // The result holder starts empty, and null is passed for the feedback view.
            ReviewFlowListener listener = new ReviewFlowListener(resultHolder, manager, activity, null);
            w5.k_2 executor = w5.d_2.a;
            request.b.a(new w5.e_2<>(executor, listener));
            request.c();
        }
        else {
            RatingDialogs.actions.showFeedbackDialog(activity);
        }
        // Runs on both branches, so a submit always closes the rating dialog.
        dialog.dismiss();
    }
}
