package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import runtime.Intrinsics;

/**
 * Closes only the clicked dialog. parentDialog is held but left open here.
 */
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
        Intrinsics.f(fragment, "this$0");
        Intrinsics.f(parent, "$parentDialog");
        dialog.dismiss();
    }
}
