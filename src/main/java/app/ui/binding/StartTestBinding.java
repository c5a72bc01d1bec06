/*
 * Holds the tone test screen's views: eleven tone markers per ear, the heard and not-heard
 * buttons, the level text, the earphone images and the test toggle. The caller passes the views
 * in. The constructor copies a few into second fields and finds two more by id below the root.
 * Because aliases are shared references, state set on testToggle, autoStepSwitch or restartTesting
 * all lands on one ToggleButton.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;

import com.main.amihear.R;

/**
 * View binding of fragment_start_test (the tone test). The second names are the same views under the
 * names the test's listeners use; introLayout and frequencyIndicator are looked up below the root.
 */
public final class StartTestBinding {
    public final CardView root;
    public final Button canHearing;
    public final TextView currentDbText;
    public final Button defaultSetting;
    public final ImageView earphoneImg;
    public final ImageView earphoneLeftAnim;
    public final ImageView earphoneRightAnim;
    public final LinearLayout hearingBtns;
    public final RelativeLayout hearingTestImageLayout;
    public final TextView hearingTestMsg;
    public final View leftTone1;
    public final View leftTone10;
    public final View leftTone11;
    public final View leftTone2;
    public final View leftTone3;
    public final View leftTone4;
    public final View leftTone5;
    public final View leftTone6;
    public final View leftTone7;
    public final View leftTone8;
    public final View leftTone9;
    public final Button notHearing;
    public final LinearLayout preTestConditionsTxt;
    public final ToggleButton restartTesting;
    public final View rightTone1;
    public final View rightTone10;
    public final View rightTone11;
    public final View rightTone2;
    public final View rightTone3;
    public final View rightTone4;
    public final View rightTone5;
    public final View rightTone6;
    public final View rightTone7;
    public final View rightTone8;
    public final View rightTone9;
    public final RelativeLayout testingLayout;
    public final ToggleButton testToggle;
    public final ToggleButton autoStepSwitch;
    public final RelativeLayout testLayout;
    public final LinearLayout introText;
    public final LinearLayout buttonsLayout;
    public final TextView levelIndicator;
    public final RelativeLayout earIndicator;
    public final RelativeLayout introLayout;
    public final LinearLayout frequencyIndicator;

    /**
     * The tone parameters for each ear come in string order: 1, 10, 11, then 2 through 9. Passing
     * them in numeric order compiles, but binds markers to the wrong fields.
     */
    public StartTestBinding(CardView root, Button canHearing, TextView currentDbText, Button defaultSetting, ImageView earphoneImg, ImageView earphoneLeftAnim, ImageView earphoneRightAnim, LinearLayout hearingBtns, RelativeLayout hearingTestImageLayout, TextView hearingTestMsg, View leftTone1, View leftTone10, View leftTone11, View leftTone2, View leftTone3, View leftTone4, View leftTone5, View leftTone6, View leftTone7, View leftTone8, View leftTone9, Button notHearing, LinearLayout preTestConditionsTxt, ToggleButton restartTesting, View rightTone1, View rightTone10, View rightTone11, View rightTone2, View rightTone3, View rightTone4, View rightTone5, View rightTone6, View rightTone7, View rightTone8, View rightTone9, RelativeLayout testingLayout) {
        this.root = root;
        this.canHearing = canHearing;
        this.currentDbText = currentDbText;
        this.defaultSetting = defaultSetting;
        this.earphoneImg = earphoneImg;
        this.earphoneLeftAnim = earphoneLeftAnim;
        this.earphoneRightAnim = earphoneRightAnim;
        this.hearingBtns = hearingBtns;
        this.hearingTestImageLayout = hearingTestImageLayout;
        this.hearingTestMsg = hearingTestMsg;
        // There are twenty-two marker views, eleven per ear, each in its own field with no array,
        // so code that walks them must list them itself.
        this.leftTone1 = leftTone1;
        this.leftTone10 = leftTone10;
        this.leftTone11 = leftTone11;
        this.leftTone2 = leftTone2;
        this.leftTone3 = leftTone3;
        this.leftTone4 = leftTone4;
        this.leftTone5 = leftTone5;
        this.leftTone6 = leftTone6;
        this.leftTone7 = leftTone7;
        this.leftTone8 = leftTone8;
        this.leftTone9 = leftTone9;
        this.notHearing = notHearing;
        this.preTestConditionsTxt = preTestConditionsTxt;
        this.restartTesting = restartTesting;
        this.rightTone1 = rightTone1;
        this.rightTone10 = rightTone10;
        this.rightTone11 = rightTone11;
        this.rightTone2 = rightTone2;
        this.rightTone3 = rightTone3;
        this.rightTone4 = rightTone4;
        this.rightTone5 = rightTone5;
        this.rightTone6 = rightTone6;
        this.rightTone7 = rightTone7;
        this.rightTone8 = rightTone8;
        this.rightTone9 = rightTone9;
        this.testingLayout = testingLayout;
        // testToggle and autoStepSwitch are both the restartTesting ToggleButton, so checking the
        // auto-step switch also checks the restart toggle. These copies come after the parameter
        // assignments, so they hold the given views.
        this.testToggle = restartTesting;
        this.autoStepSwitch = restartTesting;
        this.testLayout = testingLayout;
        // introText is the pre-test conditions text, buttonsLayout is the heard and not-heard row,
        // levelIndicator is the current dB text, and earIndicator is the earphone image layout.
        this.introText = preTestConditionsTxt;
        this.buttonsLayout = hearingBtns;
        this.levelIndicator = currentDbText;
        this.earIndicator = hearingTestImageLayout;
        // introLayout is found by the startTestLayout id and frequencyIndicator by freq_indicator,
        // both below the CardView root. Either one is null if the layout lacks it.
        this.introLayout = root.findViewById(R.id.startTestLayout);
        this.frequencyIndicator = root.findViewById(R.id.freq_indicator);
    }
}
