/*
 * Holds typed references to the views of fragment_equalizer, each found by id once when the
 * binding is built. inflate is the only way to get an instance. It inflates the layout without
 * attaching it, adds it to parent if asked, and wraps the root, which must be a LinearLayout. All
 * fields are final, so a binding stays tied to the one view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaygoo.widget.RangeSeekBar;
import com.main.amihear.R;

/**
 * View binding of fragment_equalizer: the basic/advanced tabs, the 3-band sliders, the 16-band
 * list and the left/right ear choice. basicToggle and advancedToggle are the ear radio buttons
 * under the names the tab listeners use.
 */
public final class EqualizerBinding {
    public final LinearLayout root;
    public final LinearLayout llEqBasic;
    public final LinearLayout llEqAdvanced;
    public final TextView txtBasic;
    public final TextView txtAdvanced;
    public final View viewBasic;
    public final View viewAdvanced;
    public final LinearLayout eqLayout;
    public final RangeSeekBar bassSeekBar;
    public final RangeSeekBar middleSeekBar;
    public final RangeSeekBar trebleSeekBar;
    public final RecyclerView eq16RecyclerView;
    public final LinearLayout leftRightRadioGroup;
    public final LinearLayout lrBtn;
    public final RadioButton radioLeft;
    public final RadioButton radioRight;
    public final RadioButton basicToggle;
    public final RadioButton advancedToggle;
    public final ImageView useBothLR;
    public final Button resetEqBtn;

    /**
     * findViewById returns null for an id the layout lacks, so any field here can be null, and
     * nothing checks for that.
     */
    private EqualizerBinding(LinearLayout root) {
        this.root = root;
        this.llEqBasic = root.findViewById(R.id.llEqBasic);
        this.llEqAdvanced = root.findViewById(R.id.llEqAdvanced);
        this.txtBasic = root.findViewById(R.id.txtBasic);
        this.txtAdvanced = root.findViewById(R.id.txtAdvanced);
        this.viewBasic = root.findViewById(R.id.viewBasic);
        this.viewAdvanced = root.findViewById(R.id.viewAdvanced);
        this.eqLayout = root.findViewById(R.id.eqLayout);
        this.bassSeekBar = root.findViewById(R.id.bassSeekBar);
        this.middleSeekBar = root.findViewById(R.id.middleSeekBar);
        this.trebleSeekBar = root.findViewById(R.id.trebleSeekBar);
        this.eq16RecyclerView = root.findViewById(R.id.eq16RecyclerView);
        this.leftRightRadioGroup = root.findViewById(R.id.leftRightRadioGroup);
        this.lrBtn = root.findViewById(R.id.lrBtn);
        this.radioLeft = root.findViewById(R.id.radioLeft);
        this.radioRight = root.findViewById(R.id.radioRight);
        // These two copy radioLeft and radioRight, so they must stay below those lookups. Moved
        // above them, they would copy null.
        this.basicToggle = radioLeft;
        this.advancedToggle = radioRight;
        this.useBothLR = root.findViewById(R.id.useBothLR);
        this.resetEqBtn = root.findViewById(R.id.resetEqBtn);
    }

    public static EqualizerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and then adding the view by hand keeps the return value as the
        // inflated root. With attach set in inflate, the parent would come back instead, and the
        // cast below would then apply to the parent.
        View view = inflater.inflate(R.layout.fragment_equalizer, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new EqualizerBinding((LinearLayout) view);
    }
}
