package ui.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import k0.d_2;

public final class SheetStateClickListener implements d_2 {
    public final BottomSheetBehavior sheet;
    public final int state;

    public SheetStateClickListener(BottomSheetBehavior sheet, int state) {
        this.sheet = sheet;
        this.state = state;
    }

    /**
     * Moves the sheet to the state fixed at construction and always returns true.
     */
    @Override
    public final boolean a(View view) {
        sheet.setState(state);
        return true;
    }
}
