// Stand-in for BottomSheetBehavior's field materialShapeDrawable as ui/sheet/SheetAnimationListener reads it (private
// in the served library): read by reflection, null when the sheet has none.
package ui.sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.lang.reflect.Field;

public final class BottomSheetFields {
    private BottomSheetFields() {
    }

    public static MaterialShapeDrawable materialShapeDrawable(BottomSheetBehavior<?> behavior) {
        try {
            Field field = BottomSheetBehavior.class.getDeclaredField("materialShapeDrawable");
            field.setAccessible(true);
            return (MaterialShapeDrawable) field.get(behavior);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
