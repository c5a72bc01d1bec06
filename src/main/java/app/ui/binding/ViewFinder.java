/*
 * Static lookups with no state; the private constructor blocks instances. Both methods end in
 * AndroidHelpers.findDescendantView, so for the same root and id they return the same view.
 */
package app.ui.binding;

import android.view.View;

import helpers.AndroidHelpers;

/**
 * Looks a view up by id below a binding's root, as the generated view bindings do.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    /**
     * No check is added here, unlike PaywallBinding.required, which throws when the view is
     * missing.
     */
    public static View findChildViewById(View rootView, int id) {
        return AndroidHelpers.findDescendantView(rootView, id);
    }

    /** The same lookup under the name the dialog and onboarding code use. */
    public static View findChild(View rootView, int id) {
        return findChildViewById(rootView, id);
    }
}
