package app.audio;

import android.app.Activity;

import kotlin.jvm.internal.Ref;

/**
 * Holds the state passed in with the review request; feedbackView may be null, since
 * FeedbackSubmitListener passes null.
 */
public final class ReviewFlowListener implements w5.a_2 {
    public final Ref.ObjectRef resultHolder;
    public final a1.e_2 manager;
    public final Activity activity;
    public final v8.a_2 feedbackView;

    public ReviewFlowListener(Ref.ObjectRef resultHolder, a1.e_2 manager, Activity activity, v8.a_2 feedbackView) {
        this.resultHolder = resultHolder;
        this.manager = manager;
        this.activity = activity;
        this.feedbackView = feedbackView;
    }

    @Override
    public final void a(w5.l_2 task) {}
}
