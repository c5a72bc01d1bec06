package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import adapters.FileListAdapter;

import app.ui.listeners.DialogDismissListener;

import com.main.amihear.R;

import util.MathUtils;

import w8.g_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.NoSuchElementException;

/**
 * Actions of the recordings list. Action 0 asks to delete the checked recordings, 1 toggles edit
 * mode, and anything else stops playback and shows a message.
 */
public final class RecordingMenuClickListener implements View.OnClickListener {
   public final int action;
   public final FileListFragment fragment;

   public RecordingMenuClickListener(FileListFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      case 0: {
         FileListFragment fragment = this.fragment;
         FileListFragment.Companion companion = FileListFragment.companion;
         g_2.f(fragment, "this$0");
         FileListAdapter adapter = fragment.recordingAdapter;
         g_2.c(adapter);
         boolean[] allItems = adapter.selectedItems;
         FileListAdapter selectionAdapter = fragment.recordingAdapter;
         g_2.c(selectionAdapter);
         boolean[] selectedItems = selectionAdapter.selectedItems;
         g_2.f(selectedItems, "<this>");
         // collect the checked items together with their index
         ArrayList checked = new ArrayList<>();
         int index = 0;
         int nextPosition;
         // Here index always equals position. The negative check can only trip after int overflow.
         for (int position = 0; position < selectedItems.length; position = nextPosition) {
            int nextIndex = index + 1;
            if (index < 0) {
               androidx.databinding.a_2.X();
               throw null;
            }
            nextPosition = position + 1;
            boolean isSelected;
            try {
               isSelected = selectedItems[position];
            } catch (ArrayIndexOutOfBoundsException e) {
               String message = e.getMessage();
               throw new NoSuchElementException(message);
            }
            Boolean selected = isSelected;
            o8.l_2 indexedValue = new o8.l_2<>(index, selected);
            if (selected) {
               checked.add(indexedValue);
            }
            index = nextIndex;
         }

         // Positions are the indexes of the true entries. For example, {false, true, true} gives
         // [1, 2] and the plural message with count 2.
         int capacity = o8.d_2.f0(checked);
         ArrayList positions = new ArrayList<>(capacity);
         for (o8.l_2 indexedValue : (ArrayList<o8.l_2>) checked) {
            positions.add(Integer.valueOf(indexedValue.a));
         }

         int length = allItems.length;
         positions.size();
         positions.toString();
         // The fragment's one shared builder is reused. Every setter below overwrites what an
         // earlier dialog left on it, so each must run before create().
         AlertDialog.Builder builder = fragment.dialogBuilder;
         if (builder == null) {
            g_2.k("builder");
            throw null;
         }
         builder.setTitle(fragment.D(R.string.delete));
         // Zero or one checked item uses the single-file message, still formatted with the count.
         if (positions.size() > 1) {
            AlertDialog.Builder messageBuilder = fragment.dialogBuilder;
            if (messageBuilder == null) {
               g_2.k("builder");
               throw null;
            }
            String format = fragment.D(R.string.confirmDeleteMultipleFilesMsg);
            g_2.e(format, "getString(\n             \u2026rmDeleteMultipleFilesMsg)");
            String message = String.format(format, Arrays.copyOf(new Object[]{String.valueOf(positions.size())}, 1));
            g_2.e(message, "format(format, *args)");
            messageBuilder.setMessage(message);
         } else {
            AlertDialog.Builder messageBuilder = fragment.dialogBuilder;
            if (messageBuilder == null) {
               g_2.k("builder");
               throw null;
            }
            String format = fragment.D(R.string.confirmDeleteFileMsg);
            g_2.e(format, "getString(\n             \u2026ing.confirmDeleteFileMsg)");
            String message = String.format(format, Arrays.copyOf(new Object[]{String.valueOf(positions.size())}, 1));
            g_2.e(message, "format(format, *args)");
            messageBuilder.setMessage(message);
         }

         AlertDialog.Builder positiveBuilder = fragment.dialogBuilder;
         if (positiveBuilder == null) {
            g_2.k("builder");
            throw null;
         }
         // The delete listener keeps this positions list as it stood when the dialog was built.
         positiveBuilder.setPositiveButton(fragment.D(R.string.yes), new DeleteSelectedFilesListener(positions, fragment));
         AlertDialog.Builder negativeBuilder = fragment.dialogBuilder;
         if (negativeBuilder == null) {
            g_2.k("builder");
            throw null;
         }
         negativeBuilder.setNegativeButton(fragment.D(R.string.no), DialogDismissListener.DISMISS_SECOND);
         AlertDialog.Builder dialogBuilder = fragment.dialogBuilder;
         if (dialogBuilder == null) {
            g_2.k("builder");
            throw null;
         }
         dialogBuilder.create().show();
         return;
      }
      case 1: {
         FileListFragment fragment = this.fragment;
         FileListFragment.Companion companion = FileListFragment.companion;
         g_2.f(fragment, "this$0");
         fragment.toggleEditMode();
         return;
      }
      default: {
         FileListFragment fragment = this.fragment;
         FileListFragment.Companion companion = FileListFragment.companion;
         g_2.f(fragment, "this$0");
         // Playback is reset before the message is shown.
         fragment.resetPlayer();
         Context context = fragment.l0();
         String slowPlay = fragment.D(R.string.SlowPlay);
         g_2.e(slowPlay, "getString(R.string.SlowPlay)");
         MathUtils.showMessage(context, slowPlay);
         return;
      }
      }
   }
}
