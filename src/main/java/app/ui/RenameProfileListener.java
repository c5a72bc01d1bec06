/*
 * Confirm-button listener for the rename-profile dialog: it queues a RenameProfileTask carrying
 * the fragment, new name, list position and picked icon on the shared disk executor, then
 * dismisses both the clicked dialog and the parent dialog it was built with.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.audio.AppExecutors;

import kotlin.jvm.internal.Intrinsics;

public final class RenameProfileListener implements DialogInterface.OnClickListener {
   public final AlertDialog parentDialog;
   public final HearingTestFragment fragment;
   public final String profileName;
   public final int position;
   public final String pickedIcon;

   public RenameProfileListener(AlertDialog parentDialog, HearingTestFragment fragment, String profileName, int position, String pickedIcon) {
      this.parentDialog = parentDialog;
      this.fragment = fragment;
      this.profileName = profileName;
      this.position = position;
      this.pickedIcon = pickedIcon;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      AlertDialog parentDialog = this.parentDialog;
      HearingTestFragment fragment = this.fragment;
      String profileName = this.profileName;
      int position = this.position;
      String pickedIcon = this.pickedIcon;
      HearingTestFragment.ProfileLabels resolver = HearingTestFragment.resolver;
      Intrinsics.checkNotNullParameter(parentDialog, "$parentDialog");
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(profileName, "$sName");
      Intrinsics.checkNotNullParameter(pickedIcon, "$pickedIcon");
      // The task is only queued here; both dialogs are dismissed once execute returns, without
      // this method waiting for the rename to be stored.
      RenameProfileTask task = new RenameProfileTask(fragment, profileName, position, pickedIcon);
      AppExecutors.provider.getInstance().diskExecutor.execute(task);
      dialog.dismiss();
      parentDialog.dismiss();
   }
}
