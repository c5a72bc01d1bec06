package binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of item_icon: one icon of the icon picker inside its circle.
 */
public final class ItemIconBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView iconImage;
    public final LinearLayout iconImageLayout;

    public ItemIconBinding(ConstraintLayout root, ImageView iconImage, LinearLayout iconImageLayout) {
        this.root = root;
        this.iconImage = iconImage;
        this.iconImageLayout = iconImageLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
