package com.main.amihear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.main.amihear.R;

/**
 * View binding of item_hearingtest: one hearing-test profile row.
 */
public final class ItemHearingtestBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView hearingTestName;
    public final ImageView iconImage;
    public final LinearLayout iconImageLayout;
    public final ConstraintLayout parentLayout;

    public ItemHearingtestBinding(ConstraintLayout root, TextView hearingTestName, ImageView iconImage,
                                  LinearLayout iconImageLayout, ConstraintLayout parentLayout) {
        this.root = root;
        this.hearingTestName = hearingTestName;
        this.iconImage = iconImage;
        this.iconImageLayout = iconImageLayout;
        this.parentLayout = parentLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemHearingtestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_hearingtest, parent, attachToParent);
        return new ItemHearingtestBinding((ConstraintLayout) view, ViewBindings.findChildViewById(view, R.id.hearingTestName),
                ViewBindings.findChildViewById(view, R.id.iconImage), ViewBindings.findChildViewById(view, R.id.iconImageLayout),
                (ConstraintLayout) view);
    }
}
