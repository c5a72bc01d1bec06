/*
 * Showcase listener that, once the showcase view is displayed, passes the remembered toggle state
 * to the start-test fragment's handleRestartToggle. On dismissal it does nothing beyond checking
 * its parameter.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public final class ShowcaseDismissListener implements IShowcaseListener {
    public final StartTestFragment fragment;
    public final boolean isChecked;

    public ShowcaseDismissListener(StartTestFragment startTestFragment, boolean z) {
        this.fragment = startTestFragment;
        this.isChecked = z;
    }

    @Override
    public final void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {
        Intrinsics.checkNotNullParameter(materialShowcaseView, "materialShowcaseView");
    }

    @Override
    public final void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {
        Intrinsics.checkNotNullParameter(materialShowcaseView, "materialShowcaseView");
        // getContext() is null once the fragment is detached from its host. In that case the
        // restart handling is skipped rather than run against a fragment without a context.
        if (this.fragment.getContext() != null) {
            StartTestFragment.handleRestartToggle(this.fragment, this.isChecked);
        }
    }
}
