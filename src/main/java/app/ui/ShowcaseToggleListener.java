/*
 * Check-change handler for the start-test toggle. The first change is tracked through a BooleanRef
 * box shared with every holder of the same box. On that change it swaps the intro views for the
 * test views, animates the three indicators and shows a one-time showcase over the buttons.
 * Restart handling for the first change is deferred to ShowcaseDismissListener, which runs it when
 * the showcase is displayed. Every later change calls handleRestartToggle directly.
 */
package app.ui;

import android.view.animation.Animation;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import com.main.amihear.R;

import java.util.ArrayList;

import app.ui.binding.StartTestBinding;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;
import uk.co.deanwild.materialshowcaseview.shape.CircleShape;
import uk.co.deanwild.materialshowcaseview.FadeAnimationFactory;
import uk.co.deanwild.materialshowcaseview.CircularRevealAnimationFactory;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.target.ViewTarget;

public final class ShowcaseToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Animation animation;
    public final StartTestFragment fragment;
    public final BooleanRef firstCheck;

    public ShowcaseToggleListener(StartTestFragment startTestFragment, BooleanRef booleanRef, Animation animation2) {
        this.fragment = startTestFragment;
        this.firstCheck = booleanRef;
        this.animation = animation2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        StartTestFragment startTestFragment = this.fragment;
        BooleanRef booleanRef = this.firstCheck;
        Animation animation2 = this.animation;
        Intrinsics.checkNotNullParameter(startTestFragment, "this$0");
        Intrinsics.checkNotNullParameter(booleanRef, "$firstcheck");
        StartTestBinding carrier = startTestFragment.binding;
        Intrinsics.checkNotNull(carrier);
        // This runs on every change, so after the first press the toggle's off-state label reads
        // the continue-test string.
        carrier.testToggle.setTextOff(startTestFragment.getString(R.string.continueTest));
        if (booleanRef.element) {
            // Clearing the shared flag before anything else means this branch runs only once per
            // BooleanRef, and every later change takes the direct path at the end.
            booleanRef.element = false;
            StartTestBinding carrier2 = startTestFragment.binding;
            Intrinsics.checkNotNull(carrier2);
            // 8 and 0 are View.GONE and View.VISIBLE: the intro layout and intro text are removed
            // from the layout, and the test layout is shown.
            carrier2.introLayout.setVisibility(8);
            StartTestBinding carrier3 = startTestFragment.binding;
            Intrinsics.checkNotNull(carrier3);
            carrier3.introText.setVisibility(8);
            StartTestBinding carrier4 = startTestFragment.binding;
            Intrinsics.checkNotNull(carrier4);
            carrier4.testLayout.setVisibility(0);
            startTestFragment.setTestViewsVisibility(0);
            StartTestBinding carrier5 = startTestFragment.binding;
            Intrinsics.checkNotNull(carrier5);
            carrier5.levelIndicator.startAnimation(animation2);
            StartTestBinding carrier6 = startTestFragment.binding;
            Intrinsics.checkNotNull(carrier6);
            carrier6.frequencyIndicator.startAnimation(animation2);
            StartTestBinding carrier7 = startTestFragment.binding;
            Intrinsics.checkNotNull(carrier7);
            carrier7.earIndicator.startAnimation(animation2);
            FragmentActivity activity = startTestFragment.getActivity();
            MaterialShowcaseView materialShowcaseView = new MaterialShowcaseView(activity);
            StartTestBinding carrier8 = startTestFragment.binding;
            Intrinsics.checkNotNull(carrier8);
            materialShowcaseView.setTarget(new ViewTarget(carrier8.buttonsLayout));
            // Showcase settings: dismiss button text, an explanation of the test buttons, a 100 ms
            // delay before it appears, dismissal by touching anywhere, touches passed through to
            // the target, and a fade-in.
            MaterialShowcaseView.setDismissText(materialShowcaseView, startTestFragment.getString(R.string.GOTIT));
            MaterialShowcaseView.setContentText(materialShowcaseView, startTestFragment.getString(R.string.how_use_hearing_test_btns));
            MaterialShowcaseView.setDelay(materialShowcaseView, 100);
            MaterialShowcaseView.enableDismissOnTouch(materialShowcaseView);
            MaterialShowcaseView.enableTargetTouch(materialShowcaseView);
            MaterialShowcaseView.enableFadeIn(materialShowcaseView);
            // The listener carries the new checked state z, so handleRestartToggle receives it
            // once the showcase is on screen. It is added only when the view has a listener list.
            ShowcaseDismissListener dismissListener = new ShowcaseDismissListener(startTestFragment, z);
            ArrayList listeners = materialShowcaseView.listeners;
            if (listeners != null) {
                listeners.add(dismissListener);
            }
            // Defaults are filled in only where nothing is set: a circle around the target, and a
            // circular reveal animation unless alternateAnimation asks for fading.
            if (materialShowcaseView.shape == null) {
                materialShowcaseView.setShape(new CircleShape(materialShowcaseView.target));
            }
            if (materialShowcaseView.animationFactory == null) {
                if (!materialShowcaseView.alternateAnimation) {
                    materialShowcaseView.setAnimationFactory(new CircularRevealAnimationFactory());
                } else {
                    materialShowcaseView.setAnimationFactory(new FadeAnimationFactory());
                }
            }
            // shape is non-null here because the block above assigns a circle when none was set.
            // Its padding comes from shapePadding.
            materialShowcaseView.shape.setPadding(materialShowcaseView.shapePadding);
            materialShowcaseView.show(activity);
            return;
        }
        // Later changes skip the showcase and go straight to the restart handling with the new
        // checked state.
        StartTestFragment.handleRestartToggle(startTestFragment, z);
    }
}
