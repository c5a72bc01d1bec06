/*
 * Holds the six views of an icon picker: cancel and save buttons, a header, a RecyclerView of
 * icons, a name field and a title. bind looks up each view by id under the root in a fixed order,
 * throws a NullPointerException naming the first id not found, and otherwise builds the binding
 * through the second constructor. The first constructor puts different kinds of views into the
 * same fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.main.amihear.R;

import helpers.AndroidHelpers;
import me.grantland.widget.AutofitTextView;

public final class IconPickerBinding {
    /**
     * Typed as View so that a Button, a RelativeLayout, a RecyclerView or an ImageView can all be
     * stored, depending on the constructor.
     */
    public final View cancelButton;
    public final TextView header;
    public final View iconView;
    public final TextView nameField;
    public final TextView saveButton;
    public final TextView titleView;
    
    /**
     * The RelativeLayout root lands in cancelButton and the AutofitTextView lands in saveButton,
     * so code that treats cancelButton as a button must know which constructor ran.
     */
    public IconPickerBinding(RelativeLayout rootView, TextView demoFeatureDesc, AutofitTextView demoFeatureBtn, ImageView demoFeatureTitle, TextView penalty, TextView name) {
        this.cancelButton = rootView;
        this.header = demoFeatureDesc;
        this.saveButton = demoFeatureBtn;
        this.iconView = demoFeatureTitle;
        this.titleView = penalty;
        this.nameField = name;
    }
    
    public IconPickerBinding(Button cancelBtn, TextView iconHeader, RecyclerView iconRecyclerView, EditText newName, Button saveBtn, TextView nameTitle) {
        this.cancelButton = cancelBtn;
        this.header = iconHeader;
        this.iconView = iconRecyclerView;
        this.nameField = newName;
        this.saveButton = saveBtn;
        this.titleView = nameTitle;
    }
    
    public static IconPickerBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cancelBtn;
            Button cancelBtn = (Button) AndroidHelpers.findDescendantView(rootView, id);
            if (cancelBtn != null) {
                id = R.id.icon_header;
                TextView iconWarn = (TextView) AndroidHelpers.findDescendantView(rootView, id);
                if (iconWarn != null) {
                    id = R.id.iconRecyclerView;
                    RecyclerView iconRecyclerView = (RecyclerView) AndroidHelpers.findDescendantView(rootView, id);
                    if (iconRecyclerView != null) {
                        id = R.id.new_name;
                        EditText newName = (EditText) AndroidHelpers.findDescendantView(rootView, id);
                        if (newName != null) {
                            id = R.id.saveBtn;
                            Button saveBtn = (Button) AndroidHelpers.findDescendantView(rootView, id);
                            if (saveBtn != null) {
                                // title is the last lookup, so bind returns only after all six
                                // views are present.
                                id = R.id.title;
                                TextView title = (TextView) AndroidHelpers.findDescendantView(rootView, id);
                                if (title != null) {
                                    // This cast runs after all lookups succeed, so a root that is
                                    // not a CardView throws ClassCastException before any binding
                                    // is returned.
                                    CardView root = (CardView) rootView;
                                    return new IconPickerBinding(cancelBtn, iconWarn, iconRecyclerView, newName, saveBtn, title);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
            // id still holds the failed lookup's id, so the message names that view.
            // getResourceName throws Resources.NotFoundException if the id has no name.
            String missingId2 = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
