// Stand-in for com.gauravk.bubblenavigation:bubblenavigation (not served): one tab of the tab bar.
// Its icon and title are the child views given in the layout; the active tab is shown selected.
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BubbleToggleView extends LinearLayout {

    public BubbleToggleView(Context context) {
        super(context);
    }

    public BubbleToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only sets the selected state; the library's toggle also expands its bubble and shows its
     * title.
     */
    public void activate() {
        setSelected(true);
    }

    public void deactivate() {
        setSelected(false);
    }

    public void setTitleTypeface(Typeface typeface) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }
}
