/*
 * Holds the six views of a demo feature card. bind looks up each required view by id under the
 * root in a fixed order and stops at the first one missing, throwing a NullPointerException that
 * names that id's resource. When every view is found, it casts the root to CardView and builds the
 * binding. The second constructor fills the same fields from a form layout with an EditText and an
 * ImageButton, so what a field holds depends on which constructor built the instance.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.joooonho.SelectableRoundedImageView;
import com.main.amihear.R;

import helpers.AndroidHelpers;
import me.grantland.widget.AutofitTextView;

public final class DemoFeatureBinding {
    public final ViewGroup card;
    public final MaterialButton demoButton;
    public final TextView description;
    public final ConstraintLayout textBlock;
    public final TextView titleView;
    public final ImageView image;
    
    public DemoFeatureBinding(CardView c, MaterialButton b, AutofitTextView c2, ConstraintLayout t, TextView t2, SelectableRoundedImageView title) {
        this.card = c;
        this.demoButton = b;
        this.description = c2;
        this.textBlock = t;
        this.titleView = t2;
        this.image = title;
    }
    
    /**
     * The fields are typed broadly (ViewGroup, TextView, ImageView) so that this constructor's
     * views fit too. Here the root goes to textBlock and the inner layout goes to card.
     */
    public DemoFeatureBinding(ConstraintLayout root, EditText editText, MaterialButton button, ConstraintLayout layout, TextView textView2, ImageButton imageButton) {
        this.textBlock = root;
        this.description = editText;
        this.demoButton = button;
        this.card = layout;
        this.titleView = textView2;
        this.image = imageButton;
    }
    
    public static DemoFeatureBinding bind(View rootView) {
        int id;
        // Each step stores its id before searching, so after a failure id holds the first missing
        // view. For example, if demoFeatureDesc is absent, the message names its resource and the
        // title and image are never searched.
        missingId: {
            id = R.id.demoFeatureBtn;
            MaterialButton demoFeatureBtn = (MaterialButton) AndroidHelpers.findDescendantView(rootView, id);
            if (demoFeatureBtn != null) {
                id = R.id.demoFeatureDesc;
                AutofitTextView demoFeatureDesc = (AutofitTextView) AndroidHelpers.findDescendantView(rootView, id);
                if (demoFeatureDesc != null) {
                    id = R.id.demoFeatureText;
                    ConstraintLayout demoFeatureText = (ConstraintLayout) AndroidHelpers.findDescendantView(rootView, id);
                    if (demoFeatureText != null) {
                        id = R.id.demoFeatureTitle;
                        TextView demoFeatureTitle = (TextView) AndroidHelpers.findDescendantView(rootView, id);
                        if (demoFeatureTitle != null) {
                            id = R.id.envFeatureImg;
                            SelectableRoundedImageView envFeatureImg = (SelectableRoundedImageView) AndroidHelpers.findDescendantView(rootView, id);
                            if (envFeatureImg != null) {
                                // The root is cast only after every child has been found, so a
                                // root that is not a CardView throws ClassCastException at this
                                // point.
                                CardView cardView = (CardView) rootView;
                                return new DemoFeatureBinding(cardView, demoFeatureBtn, demoFeatureDesc, demoFeatureText, demoFeatureTitle, envFeatureImg);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
            // getResourceName throws Resources.NotFoundException if the id has no resource name,
            // and that exception replaces the NullPointerException.
            String missingId2 = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
