package app.ui;

import android.content.DialogInterface;

/**
 * Two shared DialogInterface listeners, one for profile dialogs and one for recording dialogs,
 * that both dismiss the dialog passed to onClick; the mode only picks which branch runs, and
 * neither branch reads the button index.
 */
public final class DismissOnClickListener implements DialogInterface.OnClickListener {
   public static final DismissOnClickListener PROFILE_DISMISS = new DismissOnClickListener(0);
   public static final DismissOnClickListener RECORDING_DISMISS = new DismissOnClickListener(1);
   public final int mode;

   public DismissOnClickListener(int mode) {
      this.mode = mode;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.mode) {
      case 0:
         HearingTestFragment.ProfileLabels resolver = HearingTestFragment.resolver;
         dialog.dismiss();
         return;
      default:
         dialog.dismiss();
         return;
      }
   }
}
