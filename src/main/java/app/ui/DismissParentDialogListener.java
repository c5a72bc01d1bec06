/*
 * Closes a dialog from one of its buttons on behalf of a RecordingFragment.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DismissParentDialogListener implements DialogInterface.OnClickListener {
    public final RecordingFragment owner;
    public final AlertDialog parentDialog;

    public DismissParentDialogListener(RecordingFragment owner, AlertDialog parentDialog) {
        this.owner = owner;
        this.parentDialog = parentDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RecordingFragment fragment = owner;
        AlertDialog parent = parentDialog;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(parent, "$parentDialog");
        // Only the clicked dialog is dismissed. The fragment and the parent dialog are
        // null-checked first, so a null one throws before the dismiss.
        dialog.dismiss();
    }
}
