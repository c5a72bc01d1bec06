/*
 * Dialog click handler that switches the equalizer fragment into left/right mode, passing true for
 * both arguments of setLeftRightMode, and then closes the dialog.
 */
package app.ui;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DialogOkListener implements DialogInterface.OnClickListener {
    public final EqualizerFragment fragment;

    public DialogOkListener(EqualizerFragment equalizerFragment) {
        this.fragment = equalizerFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EqualizerFragment equalizerFragment = this.fragment;
        EqualizerFragment.EqualizerPresets presets = EqualizerFragment.presets;
        // Throws if the listener was created with a null fragment, before any mode change happens.
        Intrinsics.checkNotNullParameter(equalizerFragment, "this$0");
        equalizerFragment.setLeftRightMode(true, true);
        dialogInterface.dismiss();
    }
}
