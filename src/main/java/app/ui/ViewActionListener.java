/*
 * Click handler with two actions whose source and target objects have different types and are cast
 * on each click. Action 0 expects a RecordingFragment and a PopupWindow: if there are recordings
 * and one is selected, it stops playback, shows a themed delete confirmation that names the
 * selected file, and then closes the popup in every case. Any other action expects a Subscription
 * and a SettingsFragment and opens the store's subscription page for that sku in a viewing
 * activity.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.PopupWindow;

import app.subscription.Subscription;

import com.main.amihear.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public final class ViewActionListener implements View.OnClickListener {
   public final int action;
   public final Object source;
   public final Object target;

   public ViewActionListener(Object source, Object target, int action) {
      this.action = action;
      this.source = source;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      case 0: {
         RecordingFragment fragment = (RecordingFragment)this.source;
         PopupWindow popupWindow = (PopupWindow)this.target;
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
         ArrayList<File> files = fragment.recordingFiles;
         if (files == null) {
            Intrinsics.throwUninitializedPropertyAccessException("allFiles");
            throw null;
         }

         // A selectedIndex of -1 means no recording is selected; in that case, as with an empty
         // list, no dialog is shown.
         if (!files.isEmpty() && fragment.selectedIndex != -1) {
            // Playback is reset before the confirmation so the file being offered for deletion is
            // not playing.
            if (RecordingFragment.isPlaying) {
               fragment.resetPlayer();
            }

            // A new builder wrapped in the AlertDialogCustom theme is used here rather than the
            // fragment's shared builder.
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(new ContextThemeWrapper(fragment.getContext(), R.style.AlertDialogCustom));
            String title = fragment.getString(R.string.delete);
            builder.setTitle(title);
            String format = fragment.getString(R.string.confirmDeleteFileMsg);
            Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.confirmDeleteFileMsg)");
            Object[] args = new Object[1];
            ArrayList<File> currentFiles = fragment.recordingFiles;
            if (currentFiles == null) {
               Intrinsics.throwUninitializedPropertyAccessException("allFiles");
               throw null;
            }

            args[0] = currentFiles.get(fragment.selectedIndex).getName();
            String message = String.format(format, Arrays.copyOf(args, 1));
            Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
            builder.setMessage(message);
            // Yes goes to FileActionDialogListener with action 0, and No uses the shared recording
            // dismiss listener.
            builder.setPositiveButton(fragment.getString(R.string.yes), new FileActionDialogListener(fragment, 0));
            builder.setNegativeButton(fragment.getString(R.string.no), DismissOnClickListener.RECORDING_DISMISS);
            builder.create().show();
         }

         popupWindow.dismiss();
         return;
      }
      default: {
         Subscription subscription = (Subscription)this.source;
         androidx.fragment.app.Fragment fragment = (SettingsFragment)this.target;
         Intrinsics.checkNotNullParameter(subscription, "$subscription");
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         // The address joins the fixed subscriptions page, the subscription's sku and the app's
         // package parameter.
         String sku = subscription.sku;

         try {
            StringBuilder url = new StringBuilder("https://play.google.com/store/account/subscriptions?sku=");
            url = url.append(sku);
            String packageParameter = "&package=com.main.amihear";
            String address = url.append(packageParameter).toString();
            // An ACTION_VIEW intent lets any installed app that can handle the address open it.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(address));
            fragment.startActivity(intent);
         } catch (ActivityNotFoundException e) {
            e.printStackTrace();
         }
         return;
      }
      }
   }
}
