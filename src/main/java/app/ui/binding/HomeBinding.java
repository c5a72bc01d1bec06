/*
 * Groups the home screen's views, all passed in by the caller: the tab bar and pager, the
 * recording controls with their timer, the mic selection and the help button. Several fields copy
 * another field's reference, so state set on a view through one name shows through the other.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.gauravk.bubblenavigation.BubbleNavigationConstraintView;

import me.grantland.widget.AutofitTextView;

/**
 * View binding of fragment_home. The second names (pager, recordToggle, recordLabel, recordIcon,
 * micSelectionButton) are the same views under the names their listeners use.
 */
public final class HomeBinding {
    public final LinearLayout root;
    public final Chronometer chronometer;
    public final Button helpButton;
    public final BubbleNavigationConstraintView homeTabs;
    public final BubbleNavigationConstraintView pager;
    public final ViewPager2 homeViewPager;
    public final ImageView imvRadio;
    public final ImageView recordIcon;
    public final ImageView micSelectionIcon;
    public final TextView powerBtn;
    public final TextView recordLabel;
    public final RadioButton recordRadioBtn;
    public final RadioButton recordToggle;
    public final RelativeLayout recordRadioBtnCircle;
    public final RelativeLayout recordingCounter;
    public final AutofitTextView selectMic;
    public final AutofitTextView micSelectionButton;

    /**
     * recordRadioBtnCircle and recordingCounter are both RelativeLayouts next to each other, so
     * swapping them compiles. helpBtn is stored as helpButton.
     */
    public HomeBinding(LinearLayout root, Chronometer chronometer, Button helpBtn, BubbleNavigationConstraintView homeTabs,
                       ViewPager2 homeViewPager, ImageView imvRadio, ImageView micSelectionIcon, TextView powerBtn,
                       RadioButton recordRadioBtn, RelativeLayout recordRadioBtnCircle, RelativeLayout recordingCounter,
                       AutofitTextView selectMic) {
        this.root = root;
        this.chronometer = chronometer;
        this.helpButton = helpBtn;
        this.homeTabs = homeTabs;
        // pager is the BubbleNavigationConstraintView tab bar, not homeViewPager. The ViewPager2
        // has no second name.
        this.pager = homeTabs;
        this.homeViewPager = homeViewPager;
        this.imvRadio = imvRadio;
        // recordIcon is the imvRadio image, and recordLabel below is the TextView passed as
        // powerBtn.
        this.recordIcon = imvRadio;
        this.micSelectionIcon = micSelectionIcon;
        this.powerBtn = powerBtn;
        this.recordLabel = powerBtn;
        this.recordRadioBtn = recordRadioBtn;
        // recordToggle is recordRadioBtn. micSelectionButton below is the selectMic
        // AutofitTextView, not micSelectionIcon.
        this.recordToggle = recordRadioBtn;
        this.recordRadioBtnCircle = recordRadioBtnCircle;
        this.recordingCounter = recordingCounter;
        this.selectMic = selectMic;
        this.micSelectionButton = selectMic;
    }
}
