/*
 * Holds twelve references for a recording screen, filled by one of two constructors from different
 * layouts. The first takes DemoFeatureBinding objects for leftSection, rightSection, seekBar and
 * footer. The second takes plain views there, such as ImageViews, a RecordingSeekbar and a
 * ConstraintLayout. Because these four fields are typed Object, callers must know which
 * constructor ran before they cast.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.main.amihear.utils.RecordingSeekbar;

public final class RecordingBinding {
    public final ViewGroup container;
    public final TextView label;
    /**
     * toggle and title are typed View because one constructor stores a View and a TabLayout in
     * them, and the other a Switch and a TextView.
     */
    public final View toggle;
    public final LinearLayout panel;
    public final View title;
    public final Object leftSection;
    public final Object rightSection;
    public final Object footer;
    public final Object seekBar;
    public final TextView subtitle;
    public final ImageButton closeButton;
    public final View actionView;
    
    /**
     * Parameter names do not match their targets: toggle goes to footer, recordIndicator to
     * toggle, visualizationTabs to title and bottomBar to actionView.
     */
    public RecordingBinding(RelativeLayout container, TextView title, LinearLayout container2, LinearLayout bottomBar, ImageButton closeButton, DemoFeatureBinding binding, DemoFeatureBinding binding2, DemoFeatureBinding seekBar, DemoFeatureBinding toggle, View recordIndicator, TextView timerText, TabLayout visualizationTabs) {
        this.container = container;
        this.label = title;
        this.panel = container2;
        this.actionView = bottomBar;
        this.closeButton = closeButton;
        this.leftSection = binding;
        this.rightSection = binding2;
        this.seekBar = seekBar;
        this.footer = toggle;
        this.toggle = recordIndicator;
        this.subtitle = timerText;
        this.title = visualizationTabs;
    }
    
    public RecordingBinding(ConstraintLayout c, ImageButton r, MaterialButton d, ImageView b, ImageView l, LinearLayout a, RecordingSeekbar n, ConstraintLayout i, TextView t, TextView s, Switch e, TextView h) {
        this.container = c;
        this.closeButton = r;
        this.actionView = d;
        this.leftSection = b;
        this.rightSection = l;
        this.panel = a;
        this.seekBar = n;
        this.footer = i;
        this.label = t;
        this.subtitle = s;
        this.toggle = e;
        this.title = h;
    }
}
