/*
 * Implements c5.n.a_2 by holding a bottom sheet and a boolean flag, both fixed at construction.
 */
package ui.sheet;

import c5.n;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetStateListener implements n.a_2 {
    public final BottomSheetBehavior sheet;
    public final boolean isHidden;

    public SheetStateListener(BottomSheetBehavior sheet, boolean isHidden) {
        this.sheet = sheet;
        this.isHidden = isHidden;
    }
}
