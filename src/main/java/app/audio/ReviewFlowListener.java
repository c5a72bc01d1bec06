/*
 * Handles the result of a review-info request. On success it stores the ReviewInfo in the shared
 * holder and launches the review flow with it, attaching a SignUpHandler built from the activity
 * and the given callback, which may be null. A failed request does nothing, so no review sheet
 * appears and no follow-up handler is attached.
 */
package app.audio;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import app.ui.actions.SignUpHandler;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final Ref.ObjectRef resultHolder;
    public final ReviewManager manager;
    public final Activity activity;
    public final Function0 feedbackView;

    public ReviewFlowListener(Ref.ObjectRef resultHolder, ReviewManager manager, Activity activity, Function0 feedbackView) {
        this.resultHolder = resultHolder;
        this.manager = manager;
        this.activity = activity;
        this.feedbackView = feedbackView;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        // On success the review sheet is launched; once it closes the app's store page opens.
        if (task.isSuccessful()) {
            resultHolder.element = task.getResult();
            manager.launchReviewFlow(activity, task.getResult()).addOnCompleteListener(new SignUpHandler(activity, feedbackView));
        }
    }
}
