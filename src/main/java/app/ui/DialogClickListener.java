/*
 * Shared dialog-button listeners chosen by an integer mode: mode 0 dismisses the dialog that was
 * clicked, and every other mode, including the START_TEST and NO_ACTION instances, returns without
 * doing anything.
 */
package app.ui;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
   public static final DialogClickListener DISMISS = new DialogClickListener(0);
   public static final DialogClickListener START_TEST = new DialogClickListener(1);
   public static final DialogClickListener NO_ACTION = new DialogClickListener(2);
   public final int mode;

   public DialogClickListener(int mode) {
      this.mode = mode;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The which argument is never read, so one instance can serve any button.
      switch(this.mode) {
      case 0:
         HearingTestFragment.ProfileLabels resolver = HearingTestFragment.resolver;
         dialog.dismiss();
         return;
      case 1:
         return;
      default:
         return;
      }
   }
}
