/*
 * Holds the back button, view pager and tab layout of a tabbed screen. Only these three children
 * become fields; the RelativeLayout argument does not.
 */
package app.ui.binding;

import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabsBinding {
    public final ImageButton backButton;
    public final ViewPager pager;
    public final TabLayout tabs;
    
    public TabsBinding(RelativeLayout c, ImageButton b, ViewPager p, TabLayout t) {
        this.backButton = b;
        this.pager = p;
        this.tabs = t;
    }
}
