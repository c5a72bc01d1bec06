/*
 * A view click listener that closes the AlertDialog it was built with; both mode branches end in
 * dismiss(), and the mode 0 branch first checks the reference for null through the Kotlin runtime
 * helper.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogListener implements View.OnClickListener {
   public final int mode;
   public final AlertDialog dialog;

   public DismissDialogListener(AlertDialog dialog, int mode) {
      this.mode = mode;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0:
         AlertDialog alertDialog = this.dialog;
         Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
         alertDialog.dismiss();
         return;
      default:
         this.dialog.dismiss();
         return;
      }
   }
}
