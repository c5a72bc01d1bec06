package app.ui;

import runtime.Intrinsics;
import showcase.ShowcaseListener;
import showcase.ShowcaseView;

/**
 * Carries the checked state so the toggle is handled once the showcase appears. Dismissal does
 * nothing.
 */
public final class ShowcaseDismissListener implements ShowcaseListener {
    public final StartTestFragment fragment;
    public final boolean isChecked;

    public ShowcaseDismissListener(StartTestFragment startTestFragment, boolean z) {
        this.fragment = startTestFragment;
        this.isChecked = z;
    }

    @Override
    public final void onDismissed(ShowcaseView materialShowcaseView) {
        Intrinsics.checkNotNullParameter(materialShowcaseView, "materialShowcaseView");
    }

    @Override
    public final void onShown(ShowcaseView materialShowcaseView) {
        Intrinsics.checkNotNullParameter(materialShowcaseView, "materialShowcaseView");
        // getContext() is null once the fragment is detached, and the deferred toggle is then
        // dropped.
        if (this.fragment.getContext() != null) {
            StartTestFragment.handleRestartToggle(this.fragment, this.isChecked);
        }
    }
}
