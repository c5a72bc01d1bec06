// Stand-in for h5.f_2, the R8 name of material's MaterialShapeDrawable as ui/sheet/SheetAnimationListener reaches it
// through BottomSheetBehavior's field (private in the served library): of() reads that field, o() = setInterpolation.
package h5;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.lang.reflect.Field;

public final class f_2 {
    public final MaterialShapeDrawable drawable;

    public f_2(MaterialShapeDrawable drawable) {
        this.drawable = drawable;
    }

    public static f_2 of(BottomSheetBehavior<?> behavior) {
        try {
            Field field = BottomSheetBehavior.class.getDeclaredField("materialShapeDrawable");
            field.setAccessible(true);
            MaterialShapeDrawable drawable = (MaterialShapeDrawable) field.get(behavior);
            return drawable == null ? null : new f_2(drawable);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public void o(float interpolation) {
        drawable.setInterpolation(interpolation);
    }
}
