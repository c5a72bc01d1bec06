/*
 * Handles the confirmation to replace an existing file with the selected recording. When the
 * target file can be deleted, the recording selected in the owning RecordingFragment is renamed
 * onto the target's path and takes its place in recordingFiles. The adapter and the fragment's
 * selection then follow it to its position. Whether or not the delete succeeds, both the
 * confirmation dialog and its parent dialog are closed. The fragment's recordingFiles list and
 * selectedIndex are shared state that this listener both reads and rewrites.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import adapters.FileListAdapter;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;

public final class RenameFileListener implements DialogInterface.OnClickListener {
    /**
     * The path the selected recording is moved to. An existing file there is deleted first.
     */
    public final File target;
    public final RecordingFragment owner;
    public final AlertDialog parentDialog;

    public RenameFileListener(File to, RecordingFragment owner, AlertDialog parentDialog) {
        this.target = to;
        this.owner = owner;
        this.parentDialog = parentDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        File to = target;
        RecordingFragment fragment = owner;
        Dialog parent = parentDialog;
        Intrinsics.checkNotNullParameter(to, "$to");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(parent, "$parentDialog");
        // The existing target file is replaced by the selected recording
        if (to.delete()) {
            ArrayList<File> files = fragment.recordingFiles;
            if (files == null) {
                Intrinsics.throwUninitializedPropertyAccessException("allFiles");
                throw null;
            }
            // The name is captured before the target entry is removed, because that removal can
            // shift positions and leave selectedIndex pointing at a different file.
            String oldName = files.get(fragment.selectedIndex).getName();
            files = fragment.recordingFiles;
            if (files == null) {
                Intrinsics.throwUninitializedPropertyAccessException("allFiles");
                throw null;
            }
            // remove(Object) drops the first entry equal to the target File, so the deleted file
            // no longer appears in the list.
            files.remove(to);
            Intrinsics.checkNotNullExpressionValue(oldName, "old_filename");
            files = fragment.recordingFiles;
            if (files == null) {
                Intrinsics.throwUninitializedPropertyAccessException("allFiles");
                throw null;
            }
            int size = files.size();
            int replacedIndex = 0;

            // Linear search by file name for the recording's position after the removal. It stops
            // at the first match, and after all size entries are checked without a match it sets
            // -1.
            while (true) {
                if (replacedIndex >= size) {
                    replacedIndex = -1;
                    break;
                }
                files = fragment.recordingFiles;
                if (files == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("allFiles");
                    throw null;
                }
                if (!Intrinsics.areEqual(oldName, files.get(replacedIndex).getName())) {
                    replacedIndex++;
                    continue;
                }
                files = fragment.recordingFiles;
                if (files == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("allFiles");
                    throw null;
                }
                files.get(replacedIndex).getName();
                break;
            }

            files = fragment.recordingFiles;
            if (files == null) {
                Intrinsics.throwUninitializedPropertyAccessException("allFiles");
                throw null;
            }
            // renameTo moves the recording on disk. The list entry, adapter and fragment selection
            // are updated only when it reports success.
            if (files.get(replacedIndex).renameTo(to)) {
                files = fragment.recordingFiles;
                if (files == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("allFiles");
                    throw null;
                }
                // The list slot now holds a File for the new path, so later lookups by index see
                // the renamed file.
                files.set(replacedIndex, to);
                files = fragment.recordingFiles;
                if (files == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("allFiles");
                    throw null;
                }
                files.get(replacedIndex).getName();
                FileListAdapter adapter = fragment.recordingAdapter;
                Intrinsics.checkNotNull(adapter);
                // The adapter and the fragment get the same index, so the highlighted row and the
                // stored selection agree.
                adapter.setSelectedIndex(replacedIndex);
                fragment.selectedIndex = replacedIndex;
            }
        }

        // Both dialogs are closed on every path, so the flow ends whether or not the rename
        // happened.
        dialog.dismiss();
        parent.dismiss();
    }
}
