package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.PaywallBinding2;

import com.main.amihear.R;

import w8.g_2;

import java.io.File;
import java.util.ArrayList;

/**
 * Applies a recording rename typed in the dialog to the selected file, and asks first when the
 * target name is already taken.
 */
public final class RenameRecordingListener implements View.OnClickListener {
   public final FileListFragment fragment;
   public final String previousName;
   public final AlertDialog alertDialog;

   public RenameRecordingListener(FileListFragment fragment, String previousName, AlertDialog alertDialog) {
      this.fragment = fragment;
      this.previousName = previousName;
      this.alertDialog = alertDialog;
   }

   @Override
   public final void onClick(View view) {
      FileListFragment fragment = this.fragment;
      String previousName = this.previousName;
      AlertDialog alertDialog = this.alertDialog;
      FileListFragment.Companion companion = FileListFragment.companion;
      g_2.f(fragment, "this$0");
      g_2.f(previousName, "$prevName");
      g_2.f(alertDialog, "$alertDialog");
      String directoryName = fragment.l0().getString(R.string.ExternalRecordingsDirectory);
      File externalFilesDir = fragment.l0().getExternalFilesDir(directoryName);
      String directory;
      // Null when external storage is unavailable. The new File is then built from the file name
      // alone.
      if (externalFilesDir != null) {
         directory = externalFilesDir.getAbsolutePath();
      } else {
         directory = null;
      }

      ArrayList<File> files = fragment.recordingFiles;
      if (files == null) {
         g_2.k("allFiles");
         throw null;
      }

      Object item = files.get(fragment.selectedIndex);
      g_2.e(item, "allFiles[currPlayPos]");
      File file = (File)item;
      file.getName();
      PaywallBinding2 binding = fragment.extraBinding;
      g_2.c(binding);
      String newName = ((EditText)binding.priceView).getText().toString();
      // An unchanged name closes the dialog without touching the file.
      if (g_2.a(newName, previousName)) {
         alertDialog.dismiss();
      } else {
         // The target path is the directory, then the typed name, then the recording extension
         // from resources.
         File newFile = new File(directory,
               android.support.v4.media.b_2.b(newName).append(fragment.l0().getString(R.string.RecordingExtension)).toString());
         // An existing target leads to a confirm dialog built on the fragment's shared builder;
         // its two buttons decide the outcome.
         if (newFile.exists()) {
            AlertDialog.Builder builder = fragment.dialogBuilder;
            if (builder == null) {
               g_2.k("builder");
               throw null;
            }
            builder.setMessage(fragment.D(R.string.duplicateRecordingNameMsg));
            AlertDialog.Builder positiveBuilder = fragment.dialogBuilder;
            if (positiveBuilder == null) {
               g_2.k("builder");
               throw null;
            }
            positiveBuilder.setPositiveButton("YES", new UpdateAndContinueListener(newFile, fragment, alertDialog));
            AlertDialog.Builder negativeBuilder = fragment.dialogBuilder;
            if (negativeBuilder == null) {
               g_2.k("builder");
               throw null;
            }
            negativeBuilder.setNegativeButton(fragment.D(R.string.no), new CancelRenameListener(fragment, alertDialog));
            AlertDialog.Builder dialogBuilder = fragment.dialogBuilder;
            if (dialogBuilder == null) {
               g_2.k("builder");
               throw null;
            }
            dialogBuilder.create().show();
         } else {
            // Nothing is renamed if the selected file no longer exists, but the dialog still
            // closes.
            if (file.exists()) {
               ArrayList<File> currentFiles = fragment.recordingFiles;
               if (currentFiles == null) {
                  g_2.k("allFiles");
                  throw null;
               }
               // renameTo reports failure by returning false. The list entry is replaced only on
               // success, so it keeps matching the disk.
               if (currentFiles.get(fragment.selectedIndex).renameTo(newFile)) {
                  ArrayList<File> renamedFiles = fragment.recordingFiles;
                  if (renamedFiles == null) {
                     g_2.k("allFiles");
                     throw null;
                  }
                  renamedFiles.set(fragment.selectedIndex, newFile);
               }

               ArrayList<File> updatedFiles = fragment.recordingFiles;
               if (updatedFiles == null) {
                  g_2.k("allFiles");
                  throw null;
               }
               updatedFiles.get(fragment.selectedIndex).getName();
               RecyclerView.e_2 adapter = fragment.recordingAdapter;
               g_2.c(adapter);
               int position = fragment.selectedIndex;
               adapter.a.c(position, 1, null);
            }

            alertDialog.dismiss();
         }
      }
   }
}
