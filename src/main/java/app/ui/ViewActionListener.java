package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.PopupWindow;

import app.subscription.Subscription;

import com.main.amihear.R;

import w8.g_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Two uses share this class. Action 0 expects a FileListFragment and a PopupWindow, and any other
 * action expects a Subscription and a SettingsFragment. Other types fail on the cast.
 */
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
         FileListFragment fragment = (FileListFragment)this.source;
         PopupWindow popupWindow = (PopupWindow)this.target;
         FileListFragment.Companion companion = FileListFragment.companion;
         g_2.f(fragment, "this$0");
         g_2.f(popupWindow, "$popupWindow");
         ArrayList<File> files = fragment.recordingFiles;
         if (files == null) {
            g_2.k("allFiles");
            throw null;
         }

         // A delete prompt needs at least one recording and a selection; -1 means nothing is
         // selected.
         if (!files.isEmpty() && fragment.selectedIndex != -1) {
            // Playback is stopped before the prompt appears.
            if (FileListFragment.isPlaying) {
               fragment.resetPlayer();
            }

            androidx.appcompat.app.d_2.a_2 builder = new androidx.appcompat.app.d_2.a_2(new ContextThemeWrapper(fragment.r(), R.style.AlertDialogCustom));
            String title = fragment.D(R.string.delete);
            builder.a.d = title;
            String format = fragment.D(R.string.confirmDeleteFileMsg);
            g_2.e(format, "getString(R.string.confirmDeleteFileMsg)");
            Object[] args = new Object[1];
            ArrayList<File> currentFiles = fragment.recordingFiles;
            if (currentFiles == null) {
               g_2.k("allFiles");
               throw null;
            }

            args[0] = currentFiles.get(fragment.selectedIndex).getName();
            String message = String.format(format, Arrays.copyOf(args, 1));
            g_2.e(message, "format(format, *args)");
            builder.a.f = message;
            builder.c(fragment.D(R.string.yes), new FileActionDialogListener(fragment, 0));
            builder.b(fragment.D(R.string.no), DismissOnClickListener.RECORDING_DISMISS);
            builder.a().show();
         }

         // The popup closes whether or not a prompt was shown.
         popupWindow.dismiss();
         return;
      }
      default: {
         Subscription subscription = (Subscription)this.source;
         androidx.fragment.app.m_2 fragment = (SettingsFragment)this.target;
         int mode = SettingsFragment.DEFAULT_MODE;
         g_2.f(subscription, "$subscription");
         g_2.f(fragment, "this$0");
         String sku = subscription.sku;

         try {
            StringBuilder url = new StringBuilder("https://play.google.com/store/account/subscriptions?sku=");
            url = url.append(sku);
            String packageParameter = "&package=com.main.amihear";
            String address = url.append(packageParameter).toString();
            // Opens the store's subscription page for this sku and package. If no app handles the
            // VIEW intent, the error is only logged.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(address));
            fragment.w0(intent);
         } catch (ActivityNotFoundException e) {
            e.printStackTrace();
         }
         return;
      }
      }
   }
}
