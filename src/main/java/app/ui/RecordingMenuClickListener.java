/*
 * Click handler for recording-list controls, with its work chosen by action. Action 0 turns the
 * adapter's selectedItems flags into a list of checked positions, then reuses the fragment's
 * shared dialog builder to ask for confirmation, wording the message by count, and wires the Yes
 * button to DeleteSelectedFilesListener with those positions. Action 1 toggles the fragment's edit
 * mode, and any other action resets the player and shows the SlowPlay text through
 * MathUtils.showMessage.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import adapters.FileListAdapter;

import app.ui.listeners.DialogDismissListener;

import com.main.amihear.R;

import app.utils.MathUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.NoSuchElementException;

public final class RecordingMenuClickListener implements View.OnClickListener {
   public final int action;
   public final RecordingFragment fragment;

   public RecordingMenuClickListener(RecordingFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      case 0: {
         RecordingFragment fragment = this.fragment;
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         FileListAdapter adapter = fragment.recordingAdapter;
         Intrinsics.checkNotNull(adapter);
         boolean[] allItems = adapter.selectedItems;
         FileListAdapter selectionAdapter = fragment.recordingAdapter;
         Intrinsics.checkNotNull(selectionAdapter);
         // Both reads take the same adapter field, so allItems and selectedItems refer to the same
         // flags array.
         boolean[] selectedItems = selectionAdapter.selectedItems;
         Intrinsics.checkNotNullParameter(selectedItems, "<this>");
         // collect the checked items together with their index
         ArrayList checked = new ArrayList<>();
         int index = 0;
         int nextPosition;
         // Walks the flags in order, pairing each flag with its index in an IndexedValue; for
         // example the flags false, true, true keep the pairs at indices 1 and 2.
         for (int position = 0; position < selectedItems.length; position = nextPosition) {
            int nextIndex = index + 1;
            if (index < 0) {
               kotlin.collections.CollectionsKt.throwIndexOverflow();
               throw null;
            }
            nextPosition = position + 1;
            boolean isSelected;
            // A read past the end is turned into NoSuchElementException; the loop bound keeps the
            // position inside the array.
            try {
               isSelected = selectedItems[position];
            } catch (ArrayIndexOutOfBoundsException e) {
               String message = e.getMessage();
               throw new NoSuchElementException(message);
            }
            Boolean selected = isSelected;
            kotlin.collections.IndexedValue indexedValue = new kotlin.collections.IndexedValue<>(index, selected);
            if (selected) {
               checked.add(indexedValue);
            }
            index = nextIndex;
         }

         // Only the indices are kept; with the example above, positions becomes [1, 2].
         int capacity = kotlin.collections.CollectionsKt.collectionSizeOrDefault(checked, 10);
         ArrayList positions = new ArrayList<>(capacity);
         for (kotlin.collections.IndexedValue indexedValue : (ArrayList<kotlin.collections.IndexedValue>) checked) {
            positions.add(Integer.valueOf(indexedValue.getIndex()));
         }

         int length = allItems.length;
         positions.size();
         positions.toString();
         // dialogBuilder is a late-initialised builder owned by the fragment, and each use checks
         // that it has been set before calling it.
         AlertDialog.Builder builder = fragment.dialogBuilder;
         if (builder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("builder");
            throw null;
         }
         builder.setTitle(fragment.getString(R.string.delete));
         // One checked item uses the single-file message with that file's name.
         if (positions.size() > 1) {
            AlertDialog.Builder messageBuilder = fragment.dialogBuilder;
            if (messageBuilder == null) {
               Intrinsics.throwUninitializedPropertyAccessException("builder");
               throw null;
            }
            String format = fragment.getString(R.string.confirmDeleteMultipleFilesMsg);
            Intrinsics.checkNotNullExpressionValue(format, "getString(\n             \u2026rmDeleteMultipleFilesMsg)");
            // The count is passed as text; with three checked items the multiple-file format is
            // filled with "3".
            String message = String.format(format, Arrays.copyOf(new Object[]{String.valueOf(positions.size())}, 1));
            Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
            messageBuilder.setMessage(message);
         } else {
            AlertDialog.Builder messageBuilder = fragment.dialogBuilder;
            if (messageBuilder == null) {
               Intrinsics.throwUninitializedPropertyAccessException("builder");
               throw null;
            }
            String format = fragment.getString(R.string.confirmDeleteFileMsg);
            Intrinsics.checkNotNullExpressionValue(format, "getString(\n             \u2026ing.confirmDeleteFileMsg)");
            // The first checked index is used directly as an index into recordingFiles, so the
            // adapter's flags and the file list must share the same order.
            String message = String.format(format, Arrays.copyOf(new Object[]{fragment.recordingFiles.get((Integer) positions.get(0)).getName()}, 1));
            Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
            messageBuilder.setMessage(message);
         }

         AlertDialog.Builder positiveBuilder = fragment.dialogBuilder;
         if (positiveBuilder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("builder");
            throw null;
         }
         // Yes hands the positions list to DeleteSelectedFilesListener, which receives them in
         // ascending index order.
         positiveBuilder.setPositiveButton(fragment.getString(R.string.yes), new DeleteSelectedFilesListener(positions, fragment));
         AlertDialog.Builder negativeBuilder = fragment.dialogBuilder;
         if (negativeBuilder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("builder");
            throw null;
         }
         negativeBuilder.setNegativeButton(fragment.getString(R.string.no), DialogDismissListener.DISMISS_SECOND);
         AlertDialog.Builder dialogBuilder = fragment.dialogBuilder;
         if (dialogBuilder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("builder");
            throw null;
         }
         // The dialog is created from the shared builder, so any builder setting not overwritten
         // above carries over from earlier uses.
         dialogBuilder.create().show();
         return;
      }
      case 1: {
         RecordingFragment fragment = this.fragment;
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         fragment.toggleEditMode();
         return;
      }
      default: {
         RecordingFragment fragment = this.fragment;
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         // Playback is reset before the SlowPlay message is shown.
         fragment.resetPlayer();
         Context context = fragment.requireContext();
         String slowPlay = fragment.getString(R.string.SlowPlay);
         Intrinsics.checkNotNullExpressionValue(slowPlay, "getString(R.string.SlowPlay)");
         MathUtils.showMessage(context, slowPlay);
         return;
      }
      }
   }
}
