/*
 * Save-button handler for the rename-recording dialog. It reads the typed name from the extra
 * binding and compares it with the previous name, then either closes the dialog, asks through the
 * fragment's shared builder whether to continue when a recording with that name already exists, or
 * renames the selected file on disk. A successful rename replaces the entry in recordingFiles and
 * refreshes that row of the adapter.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.PaywallBinding2;

import com.main.amihear.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;

public final class RenameRecordingListener implements View.OnClickListener {
   public final RecordingFragment fragment;
   public final String previousName;
   public final AlertDialog alertDialog;

   public RenameRecordingListener(RecordingFragment fragment, String previousName, AlertDialog alertDialog) {
      this.fragment = fragment;
      this.previousName = previousName;
      this.alertDialog = alertDialog;
   }

   @Override
   public final void onClick(View view) {
      RecordingFragment fragment = this.fragment;
      String previousName = this.previousName;
      AlertDialog alertDialog = this.alertDialog;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(previousName, "$prevName");
      Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
      String directoryName = fragment.requireContext().getString(R.string.ExternalRecordingsDirectory);
      // Recordings are kept in the app's external files directory named by a string resource;
      // getExternalFilesDir can return null, for example when that storage is unavailable.
      File externalFilesDir = fragment.requireContext().getExternalFilesDir(directoryName);
      String directory;
      if (externalFilesDir != null) {
         directory = externalFilesDir.getAbsolutePath();
      } else {
         // With a null parent, new File(null, name) treats the name as a path on its own.
         directory = null;
      }

      ArrayList<File> files = fragment.recordingFiles;
      if (files == null) {
         Intrinsics.throwUninitializedPropertyAccessException("allFiles");
         throw null;
      }

      // selectedIndex picks the recording being renamed; the same index is used for every list
      // read and write below.
      Object item = files.get(fragment.selectedIndex);
      Intrinsics.checkNotNullExpressionValue(item, "allFiles[currPlayPos]");
      File file = (File)item;
      file.getName();
      PaywallBinding2 binding = fragment.extraBinding;
      Intrinsics.checkNotNull(binding);
      // The typed name is read from the binding's priceView, cast to EditText.
      String newName = ((EditText)binding.priceView).getText().toString();
      // An unchanged name only closes the dialog and touches no files.
      if (Intrinsics.areEqual(newName, previousName)) {
         alertDialog.dismiss();
      } else {
         // The new file is the typed name followed by the extension string resource inside the
         // recordings directory, so typing talk gives that directory, then talk plus the
         // extension.
         File newFile = new File(directory,
               new StringBuilder(newName).append(fragment.requireContext().getString(R.string.RecordingExtension)).toString());
         // A name clash opens a second dialog instead of renaming: Yes goes to RenameFileListener
         // with the target file, and No goes to DismissParentDialogListener, which receives the
         // rename dialog.
         if (newFile.exists()) {
            AlertDialog.Builder builder = fragment.dialogBuilder;
            if (builder == null) {
               Intrinsics.throwUninitializedPropertyAccessException("builder");
               throw null;
            }
            builder.setMessage(fragment.getString(R.string.duplicateRecordingNameMsg));
            AlertDialog.Builder positiveBuilder = fragment.dialogBuilder;
            if (positiveBuilder == null) {
               Intrinsics.throwUninitializedPropertyAccessException("builder");
               throw null;
            }
            positiveBuilder.setPositiveButton(fragment.getString(R.string.yes), new RenameFileListener(newFile, fragment, alertDialog));
            AlertDialog.Builder negativeBuilder = fragment.dialogBuilder;
            if (negativeBuilder == null) {
               Intrinsics.throwUninitializedPropertyAccessException("builder");
               throw null;
            }
            negativeBuilder.setNegativeButton(fragment.getString(R.string.no), new DismissParentDialogListener(fragment, alertDialog));
            AlertDialog.Builder dialogBuilder = fragment.dialogBuilder;
            if (dialogBuilder == null) {
               Intrinsics.throwUninitializedPropertyAccessException("builder");
               throw null;
            }
            dialogBuilder.create().show();
         } else {
            // If the selected file no longer exists, nothing is renamed and the dialog is simply
            // closed.
            if (file.exists()) {
               ArrayList<File> currentFiles = fragment.recordingFiles;
               if (currentFiles == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("allFiles");
                  throw null;
               }
               // renameTo reports failure by returning false; the list entry then keeps the old
               // File, and only the row refresh and dismiss below run.
               if (currentFiles.get(fragment.selectedIndex).renameTo(newFile)) {
                  ArrayList<File> renamedFiles = fragment.recordingFiles;
                  if (renamedFiles == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("allFiles");
                     throw null;
                  }
                  renamedFiles.set(fragment.selectedIndex, newFile);
               }

               ArrayList<File> updatedFiles = fragment.recordingFiles;
               if (updatedFiles == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("allFiles");
                  throw null;
               }
               updatedFiles.get(fragment.selectedIndex).getName();
               RecyclerView.Adapter adapter = fragment.recordingAdapter;
               Intrinsics.checkNotNull(adapter);
               int position = fragment.selectedIndex;
               // Only the single row at selectedIndex is rebound.
               adapter.notifyItemRangeChanged(position, 1, null);
            }

            alertDialog.dismiss();
         }
      }
   }
}
