/*
 * Holds seven views of a paywall option: a root, two card containers, a selection control, a
 * badge, a trial view and a price view. Three constructors fill the same fields from different
 * layouts (a RelativeLayout row, a CardView with buttons and an edit field, and a ConstraintLayout
 * with a RecyclerView and radio controls), so a field's concrete type depends on the constructor.
 * bind looks up five ids under the root, throws a NullPointerException naming the first one
 * missing, and builds the binding through the first constructor.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.main.amihear.R;

import helpers.AndroidHelpers;

public final class PaywallBinding2 {
    /**
     * The fields use broad types so that all three constructors can assign their different views.
     */
    public final ViewGroup root;
    public final ViewGroup trialCard;
    public final ViewGroup planCard;
    public final Button selectButton;
    public final TextView badge; 
    public final View trialView;
    public final TextView priceView;
    
    public PaywallBinding2(RelativeLayout rootView, RelativeLayout demoFeatureText, RelativeLayout demoFeatureText2, RadioButton paywallRadioBtn, TextView premiumBadge, TextView selectionFreeTrial, TextView selectionPrice) {
        this.root = rootView;
        this.trialCard = demoFeatureText;
        this.planCard = demoFeatureText2;
        this.selectButton = paywallRadioBtn;
        this.badge = premiumBadge;
        this.trialView = selectionFreeTrial;
        this.priceView = selectionPrice;
    }
    
    /**
     * Roles move here compared with the first constructor: the Button named premiumBadge becomes
     * selectButton, and the TextView named paywallRadioBtn becomes badge.
     */
    public PaywallBinding2(CardView rootView, Button premiumBadge, CardView trialCard, CardView planCard, EditText selectionPrice, Button selectionFreeTrial, TextView paywallRadioBtn) {
        this.root = rootView;
        this.selectButton = premiumBadge;
        this.trialCard = trialCard;
        this.planCard = planCard;
        this.priceView = selectionPrice;
        this.trialView = selectionFreeTrial;
        this.badge = paywallRadioBtn;
    }

    /**
     * trialView receives a RadioGroup here, which is why that field is typed as View and not
     * TextView.
     */
    public PaywallBinding2(ConstraintLayout rootView, TextView selectedOptionText, RecyclerView paywallRadioBtn, LinearLayout premiumBadge, RadioButton selectionFreeTrial, RadioGroup incentiveIcon, RadioButton selectionPrice) {
        this.root = rootView;
        this.badge = selectedOptionText;
        this.trialCard = paywallRadioBtn;
        this.planCard = premiumBadge;
        this.selectButton = selectionFreeTrial;
        this.trialView = incentiveIcon;
        this.priceView = selectionPrice;
    }
    
    public static PaywallBinding2 bind(View rootView) {
        int id;
        missingId: {
            id = R.id.demoFeatureText;
            RelativeLayout demoFeatureText = (RelativeLayout) AndroidHelpers.findDescendantView(rootView, id);
            if (demoFeatureText != null) {
                // The root is cast before the other lookups, so a root that is not a
                // RelativeLayout throws ClassCastException even when later views are missing.
                RelativeLayout root = (RelativeLayout) rootView;
                id = R.id.paywallRadioBtn;
                RadioButton paywallRadioBtn = (RadioButton) AndroidHelpers.findDescendantView(rootView, id);
                if (paywallRadioBtn != null) {
                    id = R.id.premiumBadge;
                    TextView premiumBadge = (TextView) AndroidHelpers.findDescendantView(rootView, id);
                    if (premiumBadge != null) {
                        id = R.id.selectionFreeTrial;
                        TextView selectionFreeTrial = (TextView) AndroidHelpers.findDescendantView(rootView, id);
                        if (selectionFreeTrial != null) {
                            id = R.id.selectionPrice;
                            TextView selectionPrice = (TextView) AndroidHelpers.findDescendantView(rootView, id);
                            if (selectionPrice != null) {
                                // root is passed twice, so planCard and root refer to the same
                                // RelativeLayout in a bound instance.
                                return new PaywallBinding2(root, demoFeatureText, root, paywallRadioBtn, premiumBadge, selectionFreeTrial, selectionPrice);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
            // id holds the first lookup that failed. getResourceName throws
            // Resources.NotFoundException for an id with no name.
            String missingId2 = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
