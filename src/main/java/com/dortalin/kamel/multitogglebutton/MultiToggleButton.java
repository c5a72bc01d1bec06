/*
 * Builds a horizontal row of toggle buttons, one per label in the inherited labels array, inside a
 * root container that is inflated once and then reused. The constructor first may check the
 * existing first button, then picks and styles the root, clears it and hands every label to
 * EntryButtonAdder along with a shared checked-state array. setEnabled pushes the enabled flag to
 * each button in the inherited buttons list.
 */
package com.dortalin.kamel.multitogglebutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.main.amihear.R;

import java.util.ArrayList;
import java.util.Collections;

import toggle.BaseToggleButton;
import toggle.EntryButtonAdder;

public class MultiToggleButton extends BaseToggleButton {

    public static final int DEFAULT_INDEX = 0;

    public int[] iconResources = new int[]{
            R.drawable.live_talk1,
            R.drawable.phone_call1,
            R.drawable.media_play1,
    };

    public MultiToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        CharSequence[] entries = this.labels;
        // One flag per label, all false at first, later handed to EntryButtonAdder; with no labels
        // it has length 0, which blocks the default check below.
        boolean[] clickedStates = new boolean[(entries == null ? 0 : entries.length)];

        boolean isNullOrEmpty = isNullOrEmpty(super.buttons);

        // Check the first button when none is checked yet.
        if (!isNullOrEmpty && selectFirstByDefault && clickedStates.length > 0) {
            clickedStates[0] = true;

            String default_title = (entries == null || entries.length == 0 ? ((TextView) super.buttons.get(0)).getText() : entries[0]).toString();
            TextView default_textView = (TextView) super.buttons.get(0);

            final boolean ISCHECKED = true;
            setButtonChecked(default_textView, ISCHECKED, 0);
        }

        this.labels = entries;
        final int ENTRIES_SIZE = Math.max(entries == null ? 0 : entries.length, 0);

        if (ENTRIES_SIZE != 0) {
            final int WEIGHT_SUM = ENTRIES_SIZE;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ViewGroup root = rootLayout;
            if (root == null) {
                // Scrollable with rounded corners uses the rounded scrollable layout and
                // scrollable without them the plain scrollable one; a non-scrollable row always
                // uses the rounded layout.
                int viewRootRes = scrollable ? (hasRoundedCorners() ? R.layout.view_root_rounded_scrollable : R.layout.view_root_srcollable) : R.layout.view_root_rounded;
                // With attachToRoot true, inflate returns this view itself rather than the
                // inflated child, so a non-scrollable row uses this view as its root.
                root = (ViewGroup) inflater.inflate(viewRootRes, this, true);
                if (scrollable) {
                    // In the scrollable layouts the buttons go into the inner view with id
                    // rootView, not the outer scroll container.
                    root = root.findViewById(R.id.rootView);
                }
                rootLayout = root;
                root.setBackground(new GradientDrawable());
                if (hasRoundedCorners()) {
                    applyCornerRadius(rootLayout, cornerRadius);
                }
                applyBackgroundColor(rootLayout, backgroundColor);
            }

            root.removeAllViews();
            // Replaces the list that isNullOrEmpty tested above, so the default check only touched
            // buttons that existed before this rebuild.
            buttons = new ArrayList(ENTRIES_SIZE);

            if (entries != null) {
                Stream<CharSequence> stream = entries.length == 0 ? Stream.of(Collections.<CharSequence>emptyList()) : Stream.of(entries);
                stream.forEach(new EntryButtonAdder(this, WEIGHT_SUM, clickedStates));
            }

            if (hasRoundedCorners()) {
                // Corners are applied again after the buttons are added, which also covers a root
                // reused from rootLayout that skipped the styling block above.
                applyCornerRadius(rootLayout, cornerRadius);
            }
        }
    }


    /**
     * Sets the enabled state of every toggle button.
     *
     * @param enabled True if the buttons are enabled, false otherwise.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // The superclass is not called, so only the buttons change their enabled state, not this
        // container.
        Stream stream = Stream.of(buttons);
        while (stream.iterator().hasNext()) {
            ((TextView) stream.iterator().next()).setEnabled(enabled);
        }
    }
}
