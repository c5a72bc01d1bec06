package ui.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import h5.f_2;

public final class SheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior sheet;

    public SheetAnimationListener(BottomSheetBehavior sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast throws.
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        f_2 target = f_2.of(sheet);
        // The sheet's i may be null, and then this frame's value is dropped.
        if (target != null) {
            target.o(floatValue);
        }
    }
}
