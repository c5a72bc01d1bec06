/*
 * Animator update listener that copies each animated value into the interpolation of the bottom
 * sheet's MaterialShapeDrawable, looking the drawable up again on every frame.
 */
package ui.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.shape.MaterialShapeDrawable;

public final class SheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior sheet;

    public SheetAnimationListener(BottomSheetBehavior sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; any other type throws ClassCastException, and a
        // null value throws NullPointerException on unboxing.
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        MaterialShapeDrawable target = BottomSheetFields.materialShapeDrawable(sheet);
        // The sheet's shape drawable may be null, and then this frame's value is dropped.
        if (target != null) {
            target.setInterpolation(floatValue);
        }
    }
}
