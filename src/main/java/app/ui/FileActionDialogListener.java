/*
 * Serves two kinds of dialog button through one listener and picks the behaviour by its action
 * code. Action 0 deletes the recording currently selected in a RecordingFragment and clears the
 * selection. Every other code dismisses the dialog and opens the system app-details settings
 * screen for this package. The target's type depends on the action: a RecordingFragment for 0 and
 * a Context otherwise. A mismatched pair therefore fails with a ClassCastException on click.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import adapters.FileListAdapter;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;

public final class FileActionDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public FileActionDialogListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                RecordingFragment fragment = (RecordingFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ArrayList<File> files = fragment.recordingFiles;
                if (files == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("allFiles");
                    throw null;
                }
                // fragment.selectedIndex must be a valid position here, since get is called with
                // it directly.
                String absolutePath = files.get(fragment.selectedIndex).getAbsolutePath();
                File file = new File(absolutePath);
                if (file.exists()) {
                    file.delete();
                }
                files = fragment.recordingFiles;
                if (files == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("allFiles");
                    throw null;
                }
                // The list entry is removed by the same index after the disk delete, so the list
                // keeps matching the files on disk.
                files.remove(fragment.selectedIndex);
                BottomSheetBehavior<ConstraintLayout> behavior = fragment.bottomSheetBehavior;
                Intrinsics.checkNotNull(behavior);
                // Collapsing the sheet and setting both selection indices to -1 leave the fragment
                // and its adapter agreeing that nothing is selected.
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                fragment.selectedIndex = -1;
                fragment.seekFraction = 0.0F;
                FileListAdapter adapter = fragment.recordingAdapter;
                Intrinsics.checkNotNull(adapter);
                adapter.setSelectedIndex(-1);
                dialog.dismiss();
                return;
            }
            default: {
                Context context = (Context) target;
                Intrinsics.checkNotNullParameter(context, "$context");
                dialog.dismiss();
                // The intent targets the application details screen, with a package: URI built
                // from this context's package name.
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addFlags(268435456);
                Uri packageUri = Uri.fromParts("package", context.getPackageName(), (String) null);
                intent.setData(packageUri);
                context.startActivity(intent);
                return;
            }
        }
    }
}
