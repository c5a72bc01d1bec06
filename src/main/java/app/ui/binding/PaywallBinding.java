/*
 * Builds the paywall bindings by searching below a root for each required view, and fails at once
 * if one is absent. The three plan rows share one nested set of ids, so each Option searches only
 * inside its own row. That is how radioButton, titleText and priceText resolve to a different view
 * for each plan. required does the searching for both classes, and inflate supplies a newly
 * inflated activity_paywall root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.main.amihear.R;

import helpers.AndroidHelpers;

/**
 * View binding of activity_paywall: the feature pager with its previous, next and close buttons,
 * the three plan options and the buy button.
 */
public final class PaywallBinding {
    public final LinearLayout root;
    public final ViewPager viewPager;
    public final Button paywallPrevious;
    public final Button paywallNext;
    public final Button paywallClose;
    public final Option weeklyOption;
    public final Option premiumOption;
    public final Option yearlyOption;
    public final MaterialButton buyPremium;

    /** One plan row: its radio button, plan name and price. */
    public static final class Option {
        public final LinearLayout root;
        public final RadioButton radioButton;
        public final TextView titleText;
        public final TextView priceText;

        /**
         * The search starts at this row's root, so ids repeated in the weekly, premium and yearly
         * rows find this row's own views. A missing one throws from required.
         */
        public Option(LinearLayout root) {
            this.root = root;
            this.radioButton = (RadioButton) required(root, R.id.radioButton);
            this.titleText = (TextView) required(root, R.id.titleText);
            this.priceText = (TextView) required(root, R.id.priceText);
        }
    }

    public PaywallBinding(LinearLayout root) {
        this.root = root;
        this.viewPager = (ViewPager) required(root, R.id.viewPager);
        this.paywallPrevious = (Button) required(root, R.id.paywallPrevious);
        this.paywallNext = (Button) required(root, R.id.paywallNext);
        this.paywallClose = (Button) required(root, R.id.paywallClose);
        // Each plan row must itself be a LinearLayout, or the cast throws ClassCastException
        // before the Option is built.
        this.weeklyOption = new Option((LinearLayout) required(root, R.id.weeklyOption));
        this.premiumOption = new Option((LinearLayout) required(root, R.id.premiumOption));
        this.yearlyOption = new Option((LinearLayout) required(root, R.id.yearlyOption));
        this.buyPremium = (MaterialButton) required(root, R.id.buyPremium);
    }

    public static PaywallBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root is attached nowhere and has no container layout
        // parameters until the caller places it.
        return new PaywallBinding((LinearLayout) inflater.inflate(R.layout.activity_paywall, null, false));
    }

    /** The view below parent with this id; a missing one throws as a generated binding does. */
    static View required(View parent, int id) {
        View view = AndroidHelpers.findDescendantView(parent, id);
        if (view == null) {
            // getResourceName turns the id into its resource name for the message. It throws
            // Resources.NotFoundException itself if the id is not a resource.
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        }
        return view;
    }
}
