/*
 * Holds the views of activity_onboard. inflate builds this object by looking up each required
 * child under the inflated root, and fails fast with the resource name of a missing child. The
 * root must be a LinearLayout, and the three children must be a ViewPager and two Buttons, or the
 * final casts throw ClassCastException.
 */
package app.task;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.main.amihear.R;

import helpers.AndroidHelpers;

/**
 * Views of the feature pager screen shared by onboarding and the tutorial: the pager, a next
 * button and a close (or continue) button.
 */
public final class OnBoardBinding {
    public final LinearLayout root;
    public final ViewPager viewPager;
    public final Button nextButton;
    public final Button closeButton;

    public OnBoardBinding(LinearLayout root, ViewPager viewPager, Button nextButton, Button closeButton) {
        this.root = root;
        this.viewPager = viewPager;
        this.nextButton = nextButton;
        this.closeButton = closeButton;
    }

    /**
     * Inflates activity_onboard. If a required view is missing, it throws NullPointerException
     * with that view's resource name.
     */
    public static OnBoardBinding inflate(LayoutInflater inflater) {
        // No parent and attachToRoot false, so the caller decides where the root is attached, for
        // example with setContentView.
        View view = inflater.inflate(R.layout.activity_onboard, null, false);
        // The order of the ids must match the constructor's argument order used below: pager,
        // next, close.
        int[] ids = {R.id.viewPager, R.id.nextButton, R.id.closeButton};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Each id is searched under the inflated root rather than across the whole window.
            views[i] = AndroidHelpers.findDescendantView(view, ids[i]);
            if (views[i] == null) {
                // getResourceName gives the "package:id/name" form, so the message names the exact
                // missing view.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new OnBoardBinding((LinearLayout) view, (ViewPager) views[0], (Button) views[1], (Button) views[2]);
    }
}
