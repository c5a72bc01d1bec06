// Stand-in for com.gauravk.bubblenavigation:bubblenavigation (not served): the tab-change callback.
package com.gauravk.bubblenavigation.listener;

import android.view.View;

public interface BubbleNavigationChangeListener {
    void onNavigationChanged(View view, int position);
}
