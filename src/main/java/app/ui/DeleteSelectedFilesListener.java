/*
 * Deletes a batch of chosen recordings when a confirmation dialog button is clicked. Each listed
 * index is removed both from disk and from the owner's recordingFiles list. Afterwards the
 * fragment's selectedIndex is set to -1, seekFraction to 0 and edit mode is toggled.
 */
package app.ui;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class DeleteSelectedFilesListener implements DialogInterface.OnClickListener {
    /**
     * Positions in owner.recordingFiles, held as Number objects. onClick sorts this list in place,
     * so the caller's list order changes.
     */
    public final List indices;
    public final RecordingFragment owner;

    public DeleteSelectedFilesListener(List indices, RecordingFragment owner) {
        this.indices = indices;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        List deleteIndices = indices;
        RecordingFragment fragment = owner;
        Intrinsics.checkNotNullParameter(deleteIndices, "$deleteIndicies");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Highest indices first so earlier removals do not shift later ones
        Collections.sort(deleteIndices, Collections.reverseOrder());
        Iterator iterator = deleteIndices.iterator();

        // For example, indices [1, 4, 2] are visited as 4, 2, 1, so removing position 4 leaves
        // positions 1 and 2 naming the same files as before.
        while (iterator.hasNext()) {
            int index = ((Number)iterator.next()).intValue();
            ArrayList<File> files = fragment.recordingFiles;
            if (files == null) {
                Intrinsics.throwUninitializedPropertyAccessException("allFiles");
                throw null;
            }
            File file = new File(files.get(index).getAbsolutePath());
            // A file that is already gone from disk is not deleted but is still dropped from the
            // list.
            if (file.exists()) {
                file.delete();
            }
            files = fragment.recordingFiles;
            if (files == null) {
                Intrinsics.throwUninitializedPropertyAccessException("allFiles");
                throw null;
            }
            files.remove(index);
        }
        // Clearing the selection stops selectedIndex from pointing at an entry that may have been
        // removed.
        fragment.selectedIndex = -1;
        fragment.seekFraction = 0.0F;
        fragment.toggleEditMode();
        dialog.dismiss();
    }
}
