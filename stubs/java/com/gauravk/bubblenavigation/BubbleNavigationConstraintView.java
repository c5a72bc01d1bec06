// Stand-in for com.gauravk.bubblenavigation:bubblenavigation (not served): the tab bar. Its
// BubbleToggleView children are the tabs; a click activates that tab and tells the listener.
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;

import java.util.ArrayList;
import java.util.List;

public class BubbleNavigationConstraintView extends ConstraintLayout {
    private final List<BubbleToggleView> items = new ArrayList<>();
    private BubbleNavigationChangeListener navigationChangeListener;
    private int currentActiveItemPosition = 0;

    public BubbleNavigationConstraintView(Context context) {
        super(context);
    }

    public BubbleNavigationConstraintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BubbleToggleView) {
                final int position = items.size();
                items.add((BubbleToggleView) child);
                child.setOnClickListener(v -> {
                    setCurrentActiveItem(position);
                    if (navigationChangeListener != null) {
                        navigationChangeListener.onNavigationChanged(v, position);
                    }
                });
            }
        }
        setCurrentActiveItem(currentActiveItemPosition);
    }

    public void setNavigationChangeListener(BubbleNavigationChangeListener navigationChangeListener) {
        this.navigationChangeListener = navigationChangeListener;
    }

    public void setTypeface(Typeface typeface) {
        for (BubbleToggleView item : items) {
            item.setTitleTypeface(typeface);
        }
    }

    public int getCurrentActiveItem() {
        return currentActiveItemPosition;
    }

    public void setCurrentActiveItem(int position) {
        if (position < 0 || position >= items.size()) return;
        currentActiveItemPosition = position;
        for (int i = 0; i < items.size(); i++) {
            if (i == position) items.get(i).activate();
            else items.get(i).deactivate();
        }
    }
}
