/*
 * Inflates the sound settings layout and binds its views: a noise range seek bar with its label,
 * an info button, and, for each of the indoor, outdoor and TV modes, an option row, icon, label
 * and indicator. inflate looks up eighteen ids in a fixed order, stops at the first one missing
 * and throws a NullPointerException naming it. Three of these ids (backgroundNoiseLayout,
 * modeGroup and txtMode) must be present even though the binding keeps no reference to them. The
 * root cast and the constructor call run only after every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaygoo.widget.RangeSeekBar;
import com.main.amihear.R;

import helpers.AndroidHelpers;

public final class SoundSettingsBinding {
    /**
     * This is the inflated layout itself, cast to LinearLayout.
     */
    public final LinearLayout root;
    public final RangeSeekBar noiseSeekBar;
    public final TextView noiseLabel;
    public final ImageView indoorIcon;
    public final ImageView outdoorIcon;
    public final ImageView tvIcon;
    public final Button infoButton;
    /**
     * There is one option row per mode; the icon, label and indicator fields below follow the same
     * indoor, outdoor, TV order.
     */
    public final LinearLayout indoorOption;
    public final LinearLayout outdoorOption;
    public final LinearLayout tvOption;
    public final TextView indoorLabel;
    public final TextView outdoorLabel;
    public final TextView tvLabel;
    /**
     * These are plain View fields, so any view type in the layout can serve as an indicator.
     */
    public final View indoorIndicator;
    public final View outdoorIndicator;
    public final View tvIndicator;
    
    /**
     * The parameters are positional, and several share a type, so swapping two of them (for
     * example imgIndoor and imgOutdoor) still compiles but binds the wrong view.
     */
    public SoundSettingsBinding(LinearLayout rootView, RangeSeekBar backgroundNoiseSeekBar, TextView backgroundNoiseTxtView, ImageView imgIndoor, ImageView imgOutdoor, ImageView imgTV, Button imvModeInfo, LinearLayout llIndoor, LinearLayout llOutdoor, LinearLayout llTV, TextView txtIndoor, TextView txtOutdoor, TextView txtTV, View viewIndoor, View viewOutdoor, View viewTV) {
        this.root = rootView;
        this.noiseSeekBar = backgroundNoiseSeekBar;
        this.noiseLabel = backgroundNoiseTxtView;
        this.indoorIcon = imgIndoor;
        this.outdoorIcon = imgOutdoor;
        this.tvIcon = imgTV;
        this.infoButton = imvModeInfo;
        this.indoorOption = llIndoor;
        this.outdoorOption = llOutdoor;
        this.tvOption = llTV;
        this.indoorLabel = txtIndoor;
        this.outdoorLabel = txtOutdoor;
        this.tvLabel = txtTV;
        this.indoorIndicator = viewIndoor;
        this.outdoorIndicator = viewOutdoor;
        this.tvIndicator = viewTV;
    }
    
    /**
     * Because attachToRoot is false, parent is used only to build the root's layout parameters,
     * and the caller must add the returned root to a container itself.
     */
    public static SoundSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        int id;
        // With attachToRoot false, inflate returns the layout's own root view, not parent.
        View view = inflater.inflate(R.layout.fragment_sound, parent, false);
        // Each step writes its id before searching, so after a failure id is the first missing
        // view. For example, if imgTV is absent, the message names imgTV and views from
        // imvModeInfo onward are never searched.
        missingId: {
            // Checked only for presence; the layout found here is not passed to the constructor.
            id = R.id.backgroundNoiseLayout;
            LinearLayout backgroundNoiseLayout = (LinearLayout) AndroidHelpers.findDescendantView(view, id);
            if (backgroundNoiseLayout != null) {
                id = R.id.backgroundNoiseSeekBar;
                RangeSeekBar backgroundNoiseSeekBar = (RangeSeekBar) AndroidHelpers.findDescendantView(view, id);
                if (backgroundNoiseSeekBar != null) {
                    id = R.id.backgroundNoiseTxtView;
                    TextView backgroundNoiseTxtView = (TextView) AndroidHelpers.findDescendantView(view, id);
                    if (backgroundNoiseTxtView != null) {
                        id = R.id.imgIndoor;
                        ImageView imgIndoor = (ImageView) AndroidHelpers.findDescendantView(view, id);
                        if (imgIndoor != null) {
                            id = R.id.imgOutdoor;
                            ImageView imgOutdoor = (ImageView) AndroidHelpers.findDescendantView(view, id);
                            if (imgOutdoor != null) {
                                id = R.id.imgTV;
                                ImageView imgTV = (ImageView) AndroidHelpers.findDescendantView(view, id);
                                if (imgTV != null) {
                                    id = R.id.imvModeInfo;
                                    // The view with this id must be a Button subclass, otherwise
                                    // this cast throws ClassCastException.
                                    Button imvModeInfo = (Button) AndroidHelpers.findDescendantView(view, id);
                                    if (imvModeInfo != null) {
                                        id = R.id.ll_indoor;
                                        LinearLayout llIndoor = (LinearLayout) AndroidHelpers.findDescendantView(view, id);
                                        if (llIndoor != null) {
                                            id = R.id.ll_outdoor;
                                            LinearLayout llOutdoor = (LinearLayout) AndroidHelpers.findDescendantView(view, id);
                                            if (llOutdoor != null) {
                                                id = R.id.ll_tv;
                                                LinearLayout llTV = (LinearLayout) AndroidHelpers.findDescendantView(view, id);
                                                if (llTV != null) {
                                                    id = R.id.modeGroup;
                                                    // modeGroup, and txtMode below, are required but are
                                                    // not passed to the constructor.
                                                    LinearLayout modeGroup = (LinearLayout) AndroidHelpers.findDescendantView(view, id);
                                                    if (modeGroup != null) {
                                                        id = R.id.txtIndoor;
                                                        TextView txtIndoor = (TextView) AndroidHelpers.findDescendantView(view, id);
                                                        if (txtIndoor != null) {
                                                            id = R.id.txtMode;
                                                            TextView txtMode = (TextView) AndroidHelpers.findDescendantView(view, id);
                                                            if (txtMode != null) {
                                                                id = R.id.txtOutdoor;
                                                                TextView txtOutdoor = (TextView) AndroidHelpers.findDescendantView(view, id);
                                                                if (txtOutdoor != null) {
                                                                    id = R.id.txtTV;
                                                                    TextView txtTV = (TextView) AndroidHelpers.findDescendantView(view, id);
                                                                    if (txtTV != null) {
                                                                        id = R.id.viewIndoor;
                                                                        // The indicator lookups have no cast, so any View
                                                                        // type is accepted.
                                                                        View viewIndoor = AndroidHelpers.findDescendantView(view, id);
                                                                        if (viewIndoor != null) {
                                                                            id = R.id.viewOutdoor;
                                                                            View viewOutdoor = AndroidHelpers.findDescendantView(view, id);
                                                                            if (viewOutdoor != null) {
                                                                                id = R.id.viewTV;
                                                                                View viewTV = AndroidHelpers.findDescendantView(view, id);
                                                                                if (viewTV != null) {
                                                                                    // The root is cast last, so a root that is not a
                                                                                    // LinearLayout throws ClassCastException only after
                                                                                    // all eighteen children have been found.
                                                                                    return new SoundSettingsBinding((LinearLayout)view, backgroundNoiseSeekBar, backgroundNoiseTxtView, imgIndoor, imgOutdoor, imgTV, imvModeInfo, llIndoor, llOutdoor, llTV, txtIndoor, txtOutdoor, txtTV, viewIndoor, viewOutdoor, viewTV);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
            // This uses the inflated view's resources; getResourceName throws
            // Resources.NotFoundException if id has no name.
            String missingId2 = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
